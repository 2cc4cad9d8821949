package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;

public interface CampaignTempService {
	Boolean revoke(String code);
	
	Campaign create(Campaign campaign);
	
	/**
	 * @description 根据活动编号获取活动（为支持多版本，可能获取多个活动，取版本号最大的）
	 * @param code 活动编号
	 * @return Campaign 活动实体对象
	 */
	Campaign getCampaignByCode(String code);
	
	/**
	 * @description 根据活动编号获取临时活动（为支持多版本，可能获取多个活动，取版本号最大的）
	 * @param code 活动编号
	 * @return Campaign 活动实体对象
	 */
	Campaign getCampaignDetailByCode(String code);
	
	/**
	 * update takes the concrete DefaultCampaignImpl while create takes the Campaign interface, so
	 * another Campaign implementation cannot be updated through this method.
	 */
	Boolean update(DefaultCampaignImpl campaign);
	
	Boolean changeCampaignApprovalState(String code,ApprovalState state);
	
	Boolean agreeSecondApproval(String code);

	Boolean changeActiveByCode(String code);
	
	Campaign getCampaignById(Long id);
	
	/**
	 * The partial update takes an AddCampaign, not a Campaign.
	 */
	Boolean updateSelective(AddCampaign campaign);
	
	/**
	 * @description 根据临时活动code获取临时活动详情
	 * @param code
	 * @return Campaign
	 */
	Campaign getTempCampaignDetailByCode(String code);
	
	/**
	 * @description 根据临时活动id获取临时活动详情
	 * @param id
	 * @return Campaign
	 */
	Campaign getCampaignDetailById(Long id);
}
