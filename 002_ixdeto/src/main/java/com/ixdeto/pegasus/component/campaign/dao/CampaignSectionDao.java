/*
 * The data access contract for campaign sections. It includes entity2Domain, which CampaignDaoImpl
 * calls to turn the sections loaded with a campaign's detail into domain objects.
 */
package com.ixdeto.pegasus.component.campaign.dao;

import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionEntity;

import java.util.List;

public interface CampaignSectionDao {

	List<CampaignSection> entity2Domain(List<CampaignSectionEntity> entities);

	/**
	 * Takes a primitive long, so unlike getByCampaignId it cannot be passed null.
	 */
	List<CampaignSection> findByCampaignId(long campaignId);


	CampaignSection create(CampaignSection obj);

	Integer create(List<CampaignSection> objs);

	List<Long> getIdsByCampaignId(Long campaignId, Integer temp);

	List<CampaignSection> getByCampaignId(Long campaignId);

	CampaignSection getById(Long campaignSectionId);

	Integer deleteByCampaignId(Long campaignId, Integer temp);

	Integer changeCampaignId(Long oldId, Long newId, Integer temp);
}
