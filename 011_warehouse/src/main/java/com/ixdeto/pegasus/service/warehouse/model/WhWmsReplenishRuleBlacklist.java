/*
 * Holds a blacklist entry as a mutable bean with a SKU code and a second category id. Both are
 * plain get/set fields, and null is their unset state.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsReplenishRuleBlacklist {

    private Long secondCategoryId;

    private String skuCode;

    public Long getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(Long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
