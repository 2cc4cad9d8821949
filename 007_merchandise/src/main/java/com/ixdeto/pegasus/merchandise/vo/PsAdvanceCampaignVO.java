/*
 * Groups a product's presale campaigns with a minimum and maximum price. The range is stored as
 * given and not computed from the campaign list, so callers keep the two in step.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.math.BigDecimal;
import java.util.List;

/**
 * The presale campaigns of a product and its presale price range.
 */
public class PsAdvanceCampaignVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	private List<PsCampaignVO> advanceCampaignList;
	/**
	 * Nothing checks minPrice <= maxPrice, and either may be null.
	 */
	private BigDecimal minPrice;
	private BigDecimal maxPrice;

	public List<PsCampaignVO> getAdvanceCampaignList() {
		return advanceCampaignList;
	}

	public void setAdvanceCampaignList(List<PsCampaignVO> advanceCampaignList) {
		this.advanceCampaignList = advanceCampaignList;
	}

	public BigDecimal getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	public BigDecimal getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}
}
