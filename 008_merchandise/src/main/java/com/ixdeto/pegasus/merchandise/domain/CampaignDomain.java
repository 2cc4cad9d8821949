package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.List;

/**
 * The campaigns running now, matched to storefront products and spvs for the access way and
 * member level of the condition.
 */
public interface CampaignDomain {

	/**
	 * Running campaigns of the whole shop (product scope GLOBAL).
	 */
	List<PsCampaignVO> getGlobalCampaignList(PsMatchCampaignCond cond);

	/**
	 * Campaigns by the condition's ids, states and product scopes, running or not.
	 */
	List<PsCampaignVO> getMatchedCampaignList(PsMatchCampaignCond cond);

	/**
	 * Replaces the product's campaigns with the running campaigns bound to its code.
	 */
	void matchCampaigns(PsProductVO product, PsMatchCampaignCond cond);

	/**
	 * Replaces the spv's campaigns with the running campaigns bound to its id and of the same
	 * cross-border flag as its product.
	 */
	void matchCampaigns(PsSpvVO spv, PsMatchCampaignCond cond, Integer crossBorderFlag);

	/**
	 * Matches each product and each of its spvs.
	 */
	void matchListPageCampaigns(List<PsProductVO> products, PsMatchCampaignCond cond);
}
