/*
 * Holds one campaign section's stored values behind the CampaignSection read interface, with a
 * setter for each field. The section carries a condition type, a line and a factor with a factor
 * type, a ranking, its own list of CampaignSectionProduct entries and a temp value. Nothing here
 * computes from these values: each getter returns exactly what its setter last stored, or the
 * field's default.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.ConditionType;
import com.ixdeto.pegasus.component.campaign.FactorTypeEnum;

import java.math.BigDecimal;
import java.util.List;

/**
 * A campaign section as stored.
 */
public class DefaultCampaignSectionImpl implements CampaignSection {
    /**
     * Row id of the section; the product impl in this package carries a matching campaignSectionId
     * field.
     */
    private Long id;
    private Long campaignId;
    private ConditionType conditionType;
    /**
     * BigDecimal equals treats 100 and 100.00 as unequal while compareTo does not, which matters
     * when amounts are compared against line or factor.
     */
    private BigDecimal line;
    private FactorTypeEnum factorType;
    private BigDecimal factor;
    /**
     * Primitive double, so a section whose ranking was never set ranks at 0.0 rather than null.
     */
    private double ranking;
    /**
     * The getter and setter pass the same list object through with no copy; it stays null until
     * set.
     */
    private List<CampaignSectionProduct> campaignSectionProducts;
    /**
     * Boxed, so it reads as null until set.
     */
    private Integer temp;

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
    public ConditionType getConditionType() {
        return conditionType;
    }

    public void setConditionType(ConditionType conditionType) {
        this.conditionType = conditionType;
    }

    @Override
    public BigDecimal getLine() {
        return line;
    }

    public void setLine(BigDecimal line) {
        this.line = line;
    }

    @Override
    public FactorTypeEnum getFactorType() {
        return factorType;
    }

    public void setFactorType(FactorTypeEnum factorType) {
        this.factorType = factorType;
    }

    @Override
    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    @Override
    public double getRanking() {
        return ranking;
    }

    public void setRanking(double ranking) {
        this.ranking = ranking;
    }

    @Override
    public List<CampaignSectionProduct> getCampaignSectionProducts() {
        return campaignSectionProducts;
    }

    public void setCampaignSectionProducts(List<CampaignSectionProduct> campaignSectionProducts) {
        this.campaignSectionProducts = campaignSectionProducts;
    }

    @Override
    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        // Lists every field; the product list prints through each element's own toString, so a
        // section shows all its products inline.
        return "DefaultCampaignSectionImpl [" + "id=" + id + ", " + "campaignId=" + campaignId + ", " + "conditionType=" + conditionType + ", " + "line=" + line + ", " + "factorType=" + factorType + ", " + "factor=" + factor + ", " + "ranking=" + ranking + ", " + "campaignSectionProducts=" + campaignSectionProducts + ", " + "temp=" + temp + "]";
    }
}
