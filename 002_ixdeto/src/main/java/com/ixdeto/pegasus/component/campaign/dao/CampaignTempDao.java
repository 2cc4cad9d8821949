/*
 * The data access contract for the temp campaign copies under approval, looked up by code or id,
 * with approval-state, revoke and active changes.
 */
package com.ixdeto.pegasus.component.campaign.dao;

import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;

public interface CampaignTempDao {

	Boolean revoke(String code);

	Campaign create(Campaign campaign);

	Campaign getCampaignByCode(String code);

	Campaign getCampaignDetailByCode(String code);

	/**
	 * update takes the concrete DefaultCampaignImpl, while updateSelective takes an AddCampaign.
	 */
	Integer update(DefaultCampaignImpl campaign);

	Integer changeCampaignApprovalState(String code, ApprovalState approving);

	Integer agreeSecondApproval(String code);

	Integer changeActiveByCode(String code);

	Campaign getCampaignById(Long id);

	Integer updateSelective(AddCampaign campaign);

	Campaign getCampaignDetailById(Long id);
}
