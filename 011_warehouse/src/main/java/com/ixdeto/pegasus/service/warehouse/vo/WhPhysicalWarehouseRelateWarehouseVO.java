/*
 * Extends the physical-to-logical warehouse relation model with a physical warehouse code and a
 * type number, held as plain getters and setters with no validation.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhPhysicalWarehouseRelateWarehouse;

public class WhPhysicalWarehouseRelateWarehouseVO extends WhPhysicalWarehouseRelateWarehouse {

    private String physicalWarehouseCode;

    /**
     * No range is enforced here, and any Integer, including null, is accepted.
     */
    private Integer type;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
