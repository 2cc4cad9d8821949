/*
 * Extends the JIT package SKU reference model with a physical warehouse code and type, and one
 * type constant, so a reference record can carry its warehouse details.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhJitPackageSkuReference;

public class WhJitPackageSkuReferenceVO extends WhJitPackageSkuReference {

    /**
     * A boxed Integer, so compare it with equals rather than ==, which checks object identity.
     */
    public static final Integer TYPE_WH_ALLOT = 1;//调拨

    private String physicalWarehouseCode;

    private Integer physicalWarehouseType;

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getPhysicalWarehouseType() {
        return physicalWarehouseType;
    }

    public void setPhysicalWarehouseType(Integer physicalWarehouseType) {
        this.physicalWarehouseType = physicalWarehouseType;
    }
}
