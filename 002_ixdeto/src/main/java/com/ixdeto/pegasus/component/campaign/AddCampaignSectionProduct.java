/*
 * Plain carrier of one section product, given by id and code, with a toString that lists both
 * fields.
 */
package com.ixdeto.pegasus.component.campaign;

/**
 * A product (by code) offered to a new campaign section.
 */
public class AddCampaignSectionProduct {
    /**
     * Either field can be null; nothing here checks that at least one of them is set.
     */
    private Long productId;
    private String productCode;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public String toString() {
        return "AddCampaignSectionProduct [" + "productId=" + productId + ", " + "productCode=" + productCode + "]";
    }
}
