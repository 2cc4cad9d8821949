/*
 * Service contract for campaign sections. It covers single or bulk creation and lookups by
 * campaign id or section id. It also deletes a campaign's sections or moves them to a new id, and
 * the id-list, delete and move calls take a Boolean temp flag.
 */
package com.ixdeto.pegasus.component.campaign.service;

import com.ixdeto.pegasus.component.campaign.CampaignSection;

import java.util.List;

public interface CampaignSectionService {
	/**
	 * 批量创建分区
	 */
	Boolean create(List<CampaignSection> csList);
	
	/**
	 * 创建单个活动分区
	 */
	CampaignSection create(CampaignSection csEntity);
	
	/**
	 * 根据活动ID查询分区列表
	 */
	List<CampaignSection> getByCampaignId(Long id);
	
	/**
	 * 通过 分区ID查询分区
	 */
	CampaignSection getById(Long id);
	
	/**
	 * 根据活动id获取活动分区ids
	 */
	List<Long> getIdsByCampaignId(Long id, Boolean temp);
	
	/**
	 * 根据活动id删除活动分区
	 */
	Boolean deleteByCampaignId(Long campaignId, Boolean temp);
	
	/**
	 * 根据活动id迁移活动分区
	 */
	Boolean changeCampaignId(Long oldId, Long newId, Boolean temp);
	
}
