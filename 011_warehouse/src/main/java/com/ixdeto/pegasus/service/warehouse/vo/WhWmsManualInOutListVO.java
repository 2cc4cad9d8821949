/*
 * Wraps a list of WhWmsManualInOutVO items in one object so the batch can be passed around as a
 * single value.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsManualInOutListVO {
    private List<WhWmsManualInOutVO> list;

    public List<WhWmsManualInOutVO> getList() {
        return list;
    }

    public void setList(List<WhWmsManualInOutVO> list) {
        this.list = list;
    }
}
