/*
 * Carries a connect id together with the list of per-SKU pick entries that belong to it. Both are
 * plain mutable fields with no validation or defaults, so either may be null until a caller sets
 * it.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhWmsPickSkuPara {
    private Long connectId;
    private List<WhWmsConnectPickSkuVO> pickSkuVOList;

    public Long getConnectId() {
        return connectId;
    }

    public void setConnectId(Long connectId) {
        this.connectId = connectId;
    }

    public List<WhWmsConnectPickSkuVO> getPickSkuVOList() {
        return pickSkuVOList;
    }

    public void setPickSkuVOList(List<WhWmsConnectPickSkuVO> pickSkuVOList) {
        this.pickSkuVOList = pickSkuVOList;
    }
}
