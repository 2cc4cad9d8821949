/*
 * Stores a section's threshold, condition and factor types, factor, ranking and product list as
 * given. Nothing here applies the factor or checks the types.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * One threshold step of a campaign: from line on, factor applies.
 */
public class PsCampaignSectionVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * line and factor are BigDecimal, so compare them with compareTo: equals would treat 100 and
	 * 100.00 as different.
	 */
	private BigDecimal line;
	private Integer conditionType;
	private Integer factorType;
	private BigDecimal factor;
	/**
	 * ranking is a Double, unlike the BigDecimal amounts, and stays null until set; sorting by it
	 * in natural order fails on a null.
	 */
	private Double ranking;
	private List<PsCampaignSectionProductVO> campaignSectionProducts;

	public BigDecimal getLine() {
		return line;
	}

	public void setLine(BigDecimal line) {
		this.line = line;
	}

	public Integer getConditionType() {
		return conditionType;
	}

	public void setConditionType(Integer conditionType) {
		this.conditionType = conditionType;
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

	public Double getRanking() {
		return ranking;
	}

	public void setRanking(Double ranking) {
		this.ranking = ranking;
	}

	public List<PsCampaignSectionProductVO> getCampaignSectionProducts() {
		return campaignSectionProducts;
	}

	public void setCampaignSectionProducts(List<PsCampaignSectionProductVO> campaignSectionProducts) {
		this.campaignSectionProducts = campaignSectionProducts;
	}
}
