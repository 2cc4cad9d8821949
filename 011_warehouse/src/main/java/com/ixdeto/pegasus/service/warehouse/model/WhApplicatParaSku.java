/*
 * Parameter SKU row holding only a Long id and a SKU code.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhApplicatParaSku {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nullable until set.
     */
    private String skuCode;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
