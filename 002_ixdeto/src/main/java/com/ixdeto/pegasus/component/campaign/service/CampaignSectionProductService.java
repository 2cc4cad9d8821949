/*
 * Service contract for campaign section products. It covers bulk creation, a count per item and a
 * check for matching markup products against a CampaignEntity. It also removes or reassigns all
 * items of one campaign id, and those last two take a Boolean temp flag.
 */
package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;

import java.util.List;

public interface CampaignSectionProductService {
	
	/**
	 * 批量创建分区商品
	 */
	Boolean create(List<CampaignSectionProduct> list);
	
	/**
	 * 获取需要的库存产品数
	 */
	int getBalanceCount(CampaignSectionProduct csp);
	
	/**
	 * 判断是否存在相同的包含加价的活动产品
	 */
	List<String> getSameAdditionalProduct(CampaignEntity entity,List<CampaignSectionProduct> csplist);
	
	/**
	 * 根据活动id删除活动分区商品
	 */
	Boolean deleteByCampaignId(Long campaignId, Boolean temp);
	
	/**
	 * 根据活动id迁移活动分区商品
	 */
	Boolean changeCampaignId(Long oldId, Long newId, Boolean temp);

}
