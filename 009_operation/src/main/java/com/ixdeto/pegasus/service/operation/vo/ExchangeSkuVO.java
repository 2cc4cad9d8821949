/*
 * Pairs a SKU code with an Integer quantity; the quantity may be null and is not checked for zero
 * or negative values.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class ExchangeSkuVO {
    private Integer skuQuantity;
    private String skuCode;

    public Integer getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(Integer skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
