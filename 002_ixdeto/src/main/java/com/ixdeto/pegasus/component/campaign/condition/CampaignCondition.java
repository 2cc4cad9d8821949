/*
 * A mutable filter holder with an optional product id, category id and access way. It only carries
 * values and does no filtering itself.
 */
package com.ixdeto.pegasus.component.campaign.condition;

/**
 * Filter for campaigns; a null field does not filter.
 */
public class CampaignCondition {
    private Long productId;
    private Long categoryId;
    /**
     * A raw integer, not the AccessWay enum that CampaignDaoImpl builds from stored ids.
     */
    private Integer accessWay;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(Integer accessWay) {
        this.accessWay = accessWay;
    }

    @Override
    public String toString() {
        return "CampaignCondition [" + "productId=" + productId + ", " + "categoryId=" + categoryId + ", " + "accessWay=" + accessWay + "]";
    }
}
