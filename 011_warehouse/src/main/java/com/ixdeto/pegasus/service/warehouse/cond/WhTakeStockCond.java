/*
 * Holds a detail flag and a warehouse code for a stock-taking query on top of BaseQueryCond.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class WhTakeStockCond extends BaseQueryCond {

    /**
     * Primitive boolean read through getDetail(); it is false until set.
     */
    private boolean detail;

    private String warehouseCode;

    public boolean getDetail() {
        return detail;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
