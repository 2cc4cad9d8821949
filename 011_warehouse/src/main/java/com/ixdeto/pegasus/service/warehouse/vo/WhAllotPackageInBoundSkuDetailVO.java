/*
 * Holds a bar code, a SKU code, a quantity and a SKU status code as plain properties with getters
 * and setters. All four start null, so an unset quantity reads as null rather than zero.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhAllotPackageInBoundSkuDetailVO {

    private String barCode;

    private Integer quantity;

    private String skuCode;

    private Integer skuStatus;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }
}
