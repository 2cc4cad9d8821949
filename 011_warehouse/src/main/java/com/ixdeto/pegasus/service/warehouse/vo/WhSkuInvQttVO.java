/*
 * A flat row pairing a SKU code, its nameCn text and a quantity with a warehouse code and name.
 * All fields are independent and unchecked.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhSkuInvQttVO {

    private String nameCn;

    /**
     * A boxed Integer, so null means unset and differs from zero; there is no sign check, so
     * negative values pass through.
     */
    private Integer quantity;

    private String skuCode;

    /**
     * Both the code and the display name are stored, and nothing keeps the two consistent.
     */
    private String warehouseCode;

    private String warehouseName;

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }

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

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }
}
