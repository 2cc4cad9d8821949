/*
 * Holder of a SKU code, its name and an Integer quantity, with plain accessors and no checks. A
 * quantity that was never set stays null rather than reading as zero.
 */
package com.ixdeto.pegasus.service.operation.model;

public class Wait4HandleSku {
    private String skuCode;
    private String skuName;
    private Integer quantity;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
