/*
 * Carries one campaign product or SKU for display: its identity, its sales price as a BigDecimal,
 * source and campaign prices as preformatted strings, and a factor together with its factor type.
 */
package com.ixdeto.pegasus.component.campaign;

import java.math.BigDecimal;

/**
 * A product or SKU of a campaign as lists show it: its sales price, and its price in the campaign.
 */
public class CampaignProductInfo {
    private Long id;
    private String code;
    private String name;
    private BigDecimal salesPrice;
    /**
     * sourcePrice and price are strings while salesPrice is a BigDecimal, so any arithmetic on
     * them must parse them first and cope with null.
     */
    private String sourcePrice;
    private String price;
    /**
     * No rounding or scale is applied here; the factor keeps whatever scale it was set with, and
     * BigDecimal.equals treats 0.9 and 0.90 as different.
     */
    private BigDecimal factor;
    private Integer factorType;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getSourcePrice() {
        return sourcePrice;
    }

    public void setSourcePrice(String sourcePrice) {
        this.sourcePrice = sourcePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public BigDecimal getFactor() {
        return factor;
    }

    public void setFactor(BigDecimal factor) {
        this.factor = factor;
    }

    public Integer getFactorType() {
        return factorType;
    }

    public void setFactorType(Integer factorType) {
        this.factorType = factorType;
    }

    @Override
    public String toString() {
        return "CampaignProductInfo [" + "id=" + id + ", " + "code=" + code + ", " + "name=" + name + ", " + "salesPrice=" + salesPrice + ", " + "sourcePrice=" + sourcePrice + ", " + "price=" + price + ", " + "factor=" + factor + ", " + "factorType=" + factorType + "]";
    }
}
