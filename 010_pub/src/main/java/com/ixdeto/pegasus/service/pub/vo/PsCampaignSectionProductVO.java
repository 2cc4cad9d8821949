/*
 * Mutable holder that links a product to a campaign and one of its sections, together with a price
 * amount and a count. Every field is a nullable wrapper that is set and read only through plain
 * accessors, with no validation or derived values.
 */
package com.ixdeto.pegasus.service.pub.vo;

import java.math.BigDecimal;

public class PsCampaignSectionProductVO extends PsBaseVO {
    private Long id;
    private Long campaignId;
    private Long campaignSectionId;
    private Long productId;
    /**
     * BigDecimal keeps the decimal amount exact, avoiding the rounding of binary floating point.
     */
    private BigDecimal pricePrice;
    /**
     * Stored beside pricePrice; this class enforces no relation between the two values.
     */
    private Integer priceCount;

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

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getPricePrice() {
        return pricePrice;
    }

    public void setPricePrice(BigDecimal pricePrice) {
        this.pricePrice = pricePrice;
    }

    public Integer getPriceCount() {
        return priceCount;
    }

    public void setPriceCount(Integer priceCount) {
        this.priceCount = priceCount;
    }
}
