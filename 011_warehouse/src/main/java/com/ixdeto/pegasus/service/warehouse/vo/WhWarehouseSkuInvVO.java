/*
 * Reports usable inventory for a warehouse identified by code and name. No SKU is stored here, so
 * the caller supplies that context.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWarehouseSkuInvVO {

    /**
     * A boxed Integer, so null means not filled and is not treated as zero.
     */
    private Integer canUseInv;

    private String warehouseCode;

    private String warehouseName;

    public Integer getCanUseInv() {
        return canUseInv;
    }

    public void setCanUseInv(Integer canUseInv) {
        this.canUseInv = canUseInv;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
