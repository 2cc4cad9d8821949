/*
 * Declares syncing SKU and campaign records, given as lists of field maps, into Redis, then
 * reading SKUs back by code and campaigns by a match condition.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.util.List;
import java.util.Map;

public interface McPsSyncService {
    /**
     * 同步redis 商品
     */
	void syncEsSkuToRedis(List<Map<String, Object>> list);

	/**
	 * 查询redis 商品
	 * @param skuCodes
	 */
	List<PsSkuVO> getSkuVOListBySkucodesFromRedis(List<String> skuCodes);
	
	/**
	 * Campaign counterpart of syncEsSkuToRedis, taking the same list-of-maps shape.
	 */
	void syncEsCampaignToRedis(List<Map<String, Object>> list);
	
	/**
     * 获取全局 活动
     */
    List<PsCampaignVO> getGlobalCampaign(PsMatchCampaignCond cond);

}
