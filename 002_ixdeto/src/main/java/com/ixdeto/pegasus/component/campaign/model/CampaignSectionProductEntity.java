/*
 * Carries one campaign_section_product row: a product added by a section, with the count and price
 * it is added at, plus the product's code and name next to its id.
 */
package com.ixdeto.pegasus.component.campaign.model;

import java.math.BigDecimal;

/**
 * A row of campaign_section_product: a gift or exchange product of a section.
 */
public class CampaignSectionProductEntity {
    private Long id;
    /**
     * The campaign id is repeated next to the section id, so rows can be filtered by campaign
     * alone, as CampaignSectionProductEntityExample allows.
     */
    private Long campaignId;
    private Long campaignSectionId;
    /**
     * The service looks up SPVs by the id of the added product and uses the first one for the pack
     * it adds.
     */
    private Long additionalProductId;
    private Integer additionalProductCount;
    /**
     * For CHEAPEN_OTHER the service prices the added pack at this amount; for GIFT it sets zero
     * whatever this holds.
     */
    private BigDecimal additionalProductPrice;
    private Float sort;
    private Integer temp;
    /**
     * Code and name travel with the row; CampaignSectionProductEntityExample has no filter for
     * either.
     */
    private String productCode;
    private String productName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public Long getCampaignSectionId() {
        return campaignSectionId;
    }

    public void setCampaignSectionId(Long campaignSectionId) {
        this.campaignSectionId = campaignSectionId;
    }

    public Long getAdditionalProductId() {
        return additionalProductId;
    }

    public void setAdditionalProductId(Long additionalProductId) {
        this.additionalProductId = additionalProductId;
    }

    public Integer getAdditionalProductCount() {
        return additionalProductCount;
    }

    public void setAdditionalProductCount(Integer additionalProductCount) {
        this.additionalProductCount = additionalProductCount;
    }

    public BigDecimal getAdditionalProductPrice() {
        return additionalProductPrice;
    }

    public void setAdditionalProductPrice(BigDecimal additionalProductPrice) {
        this.additionalProductPrice = additionalProductPrice;
    }

    public Float getSort() {
        return sort;
    }

    public void setSort(Float sort) {
        this.sort = sort;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
