/*
 * Holds one stored product entry of a campaign section behind the CampaignSectionProduct read
 * interface, filled through setters. It ties the entry to both its campaign and its section by id,
 * and names the additional product by id, code and name. It also carries a count, a price, a
 * ranking, a temp value and an optional limit. Every value is kept exactly as set.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;

import java.math.BigDecimal;

/**
 * A gift or exchange product of a campaign section, as stored.
 */
public class DefaultCampaignSectionProductImpl implements CampaignSectionProduct {
    private Long id;
    /**
     * campaignId and campaignSectionId are both kept, so an entry can be matched to its campaign
     * without going through the section; nothing here checks that they agree with the section's
     * own campaignId.
     */
    private Long campaignId;
    private Long campaignSectionId;
    private Long additionalProductId;
    /**
     * Primitive int, so an unset count reads as 0, unlike the boxed limitCount, which reads as
     * null.
     */
    private int additionalProductCount;
    /**
     * Kept with whatever scale it was given; no rounding happens here.
     */
    private BigDecimal additionalProductPrice;
    /**
     * Primitive double defaulting to 0.0, in the same form as the section's ranking.
     */
    private double ranking;
    private Integer temp;
    /**
     * Code and name are plain strings stored beside additionalProductId; nothing here keeps them
     * in step with the product that id names.
     */
    private String productCode;
    private String productName;
    /**
     * Null when unset, so a caller must test for null before unboxing it into an int.
     */
    private Integer limitCount;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    @Override
    public Long getCampaignSectionId() {
        return campaignSectionId;
    }

    public void setCampaignSectionId(Long campaignSectionId) {
        this.campaignSectionId = campaignSectionId;
    }

    @Override
    public Long getAdditionalProductId() {
        return additionalProductId;
    }

    public void setAdditionalProductId(Long additionalProductId) {
        this.additionalProductId = additionalProductId;
    }

    @Override
    public int getAdditionalProductCount() {
        return additionalProductCount;
    }

    public void setAdditionalProductCount(int additionalProductCount) {
        this.additionalProductCount = additionalProductCount;
    }

    @Override
    public BigDecimal getAdditionalProductPrice() {
        return additionalProductPrice;
    }

    public void setAdditionalProductPrice(BigDecimal additionalProductPrice) {
        this.additionalProductPrice = additionalProductPrice;
    }

    @Override
    public double getRanking() {
        return ranking;
    }

    public void setRanking(double ranking) {
        this.ranking = ranking;
    }

    @Override
    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    @Override
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    @Override
    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public String toString() {
        // Prints every field, with unset object fields shown as the word null.
        return "DefaultCampaignSectionProductImpl [" + "id=" + id + ", " + "campaignId=" + campaignId + ", " + "campaignSectionId=" + campaignSectionId + ", " + "additionalProductId=" + additionalProductId + ", " + "additionalProductCount=" + additionalProductCount + ", " + "additionalProductPrice=" + additionalProductPrice + ", " + "ranking=" + ranking + ", " + "temp=" + temp + ", " + "productCode=" + productCode + ", " + "productName=" + productName + ", " + "limitCount=" + limitCount + "]";
    }
}
