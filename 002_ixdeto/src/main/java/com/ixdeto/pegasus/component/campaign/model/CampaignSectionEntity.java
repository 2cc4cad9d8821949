/*
 * Carries one campaign_section row together with the section products attached to it, once they
 * are set.
 */
package com.ixdeto.pegasus.component.campaign.model;

import java.math.BigDecimal;
import java.util.List;

/**
 * A row of campaign_section, with its section products when read in detail.
 */
public class CampaignSectionEntity {
    private Long id;
    private Long campaignId;
    private Integer type;
    /**
     * The threshold is kept as a BigDecimal, so a value such as 99.90 keeps its exact scale.
     */
    private BigDecimal line;
    /**
     * This is an integer code here; the service reads a section's factor type as FactorTypeEnum on
     * the domain CampaignSection.
     */
    private Integer factorType;
    private BigDecimal factor;
    /**
     * A Float order key, so fractional values such as 1.5 can sit between 1 and 2.
     */
    private Float sort;
    private Integer temp;
    /**
     * Stays null until set; callers should not assume an empty list.
     */
    private List<CampaignSectionProductEntity> campaignSectionProducts;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public BigDecimal getLine() {
        return line;
    }

    public void setLine(BigDecimal line) {
        this.line = line;
    }

    public Integer getFactorType() {
        return factorType;
    }

    public void setFactorType(Integer factorType) {
        this.factorType = factorType;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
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

    public List<CampaignSectionProductEntity> getCampaignSectionProducts() {
        return campaignSectionProducts;
    }

    public void setCampaignSectionProducts(List<CampaignSectionProductEntity> campaignSectionProducts) {
        this.campaignSectionProducts = campaignSectionProducts;
    }
}
