package com.ixdeto.pegasus.component.campaign.dao;

import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignState;

import java.util.List;
import java.util.Map;

/**
 * The formal campaigns (not their temp copies under approval).
 */
public interface CampaignDao {

	Campaign create(Campaign campaign);

	/**
	 * The active campaign of this code, or null.
	 */
	Campaign getCampaignByCode(String code);

	/**
	 * The campaign with its product bindings, categories and sections, or null.
	 */
	Campaign getCampaignDetailById(Long id);

	Boolean changeCampaignApprovalState(String code, ApprovalState state);

	Boolean changeCampaignState(String code, CampaignState state);

	Boolean changeActiveByCode(String code);

	Integer getMaxVersionByCode(String code);

	/**
	 * The other live campaigns and temp copies (maps of id and temp) of the same discount type whose
	 * time overlaps the new campaign's.
	 */
	List<Map<String, Object>> getMutexCampaignIds(AddCampaign campaign);

	/**
	 * The other live campaigns and temp copies (maps of id and temp) whose advance notice overlaps
	 * the new campaign's; none when the new campaign has no advance notice.
	 */
	List<Map<String, Object>> getMutexAdvanceCampaign(AddCampaign campaign);

	/**
	 * Whether the SKU already has its price (checkType 2) or discount (checkType 1) set by a direct
	 * or panic-buy campaign of the given product scope whose time overlaps the new campaign's.
	 */
	Boolean checkDiscountIsIllegal(Integer checkType, Integer scope, String skuCode, AddCampaign campaign);
}
