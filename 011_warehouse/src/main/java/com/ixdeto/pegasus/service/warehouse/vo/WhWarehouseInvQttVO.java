/*
 * Holds a quantity for one SKU code in one warehouse code, without names, as three independent
 * unchecked fields.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhWarehouseInvQttVO {

    /**
     * Boxed, so null and zero are different states.
     */
    private Integer quantity;

    private String skuCode;

    private String warehouseCode;

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
