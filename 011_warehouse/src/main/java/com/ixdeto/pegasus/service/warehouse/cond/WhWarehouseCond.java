/*
 * Holds a warehouse type and a physical warehouse code as filters on top of BaseQueryCond.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

public class WhWarehouseCond extends BaseQueryCond {

    /**
     * Boxed Integer, null until set; this class gives its values no meaning.
     */
    private Integer warehouseType;

    private String physicalWarehouseCode;

    public Integer getWarehouseType() {
        return warehouseType;
    }

    public void setWarehouseType(Integer warehouseType) {
        this.warehouseType = warehouseType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
}
