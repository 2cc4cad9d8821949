/*
 * Records one pricing step for a campaign: which campaign and discount type applied, and the price
 * before and after it. It holds values only and computes nothing.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One campaign applied while pricing a spv: the price before and after it.
 */
public class PriceCalResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long campaignId;
	private String campaignName;
	private Integer discountTypeId;
	/**
	 * Nothing enforces afterPrice <= beforePrice. A caller wanting the reduction computes
	 * beforePrice.subtract(afterPrice), e.g. 100.00 - 85.00 = 15.00, which throws
	 * NullPointerException if either value is still null.
	 */
	private BigDecimal beforePrice;
	private BigDecimal afterPrice;

	public Long getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(Long campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	public Integer getDiscountTypeId() {
		return discountTypeId;
	}

	public void setDiscountTypeId(Integer discountTypeId) {
		this.discountTypeId = discountTypeId;
	}

	public BigDecimal getBeforePrice() {
		return beforePrice;
	}

	public void setBeforePrice(BigDecimal beforePrice) {
		this.beforePrice = beforePrice;
	}

	public BigDecimal getAfterPrice() {
		return afterPrice;
	}

	public void setAfterPrice(BigDecimal afterPrice) {
		this.afterPrice = afterPrice;
	}
}
