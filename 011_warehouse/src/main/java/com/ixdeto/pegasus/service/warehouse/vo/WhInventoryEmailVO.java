/*
 * Adds two email type codes, 1 for normal and 2 for audit, and a physical warehouse name field to
 * the inventory email model.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhInventoryEmail;

public class WhInventoryEmailVO extends WhInventoryEmail{

    public static final Integer TYPE_NORMAL = 1;
    public static final Integer TYPE_AUDIT = 2;

    private String physicalWarehouseName;

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }
}
