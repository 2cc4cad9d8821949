/*
 * Matches order product packs against campaign handlers for a sales channel, and looks up
 * campaigns by code or by id.
 */
package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.product.pack.ProductPack;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.CampaignHandler;
import com.ixdeto.pegasus.component.campaign.CampaignResult;
import com.ixdeto.pegasus.component.channel.Channel;

import java.util.List;

/**
 * 促销活动方案匹配服务
 * 只负责商品匹配上的活动
 */
public interface CampaignService {
	
	/**
	 * 拆订单进行促销匹配
	 * @param handlers
	 * @param productPacks
	 * @param channel
	 * @return
	 */
	List<CampaignResult> match(List<CampaignHandler> handlers, List<? extends ProductPack> productPacks, Channel channel);

	Campaign getCampaignByCode(String code);

	/**
	 * Named as a detail lookup, as opposed to the lookup by campaign code.
	 */
	Campaign getCampaignDetailById(Long id);
	
}
