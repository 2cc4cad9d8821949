/*
 * Wraps a list of sales orders so a batch can be passed as one Serializable object.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpSalesOrder;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 批量销售单 vo
 */
public class OpBatchSalesOrderVO implements Serializable {

    private List<OpSalesOrder> soList;

    public List<OpSalesOrder> getSoList() {
        return soList;
    }

    public void setSoList(List<OpSalesOrder> soList) {
        this.soList = soList;
    }
}
