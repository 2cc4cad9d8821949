/*
 * The data access contract for the gift and exchange products attached to campaign sections. It
 * covers creation, balance counts, and deletes and campaign-id moves that take a temp value.
 */
package com.ixdeto.pegasus.component.campaign.dao;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.model.CampaignSectionProductEntity;

import java.util.List;

public interface CampaignSectionProductDao {

	List<CampaignSectionProduct> findByCampaignSectionId(long campaignSectionId);


	CampaignSectionProduct create(CampaignSectionProduct obj);

	Integer create(List<CampaignSectionProduct> objs);

	int getBalanceCount(CampaignSectionProduct product);

	/**
	 * Takes the campaign as a raw CampaignEntity rather than the Campaign domain type that the
	 * other methods use.
	 */
	List<String> getSameAdditionalProductCount(CampaignEntity entity, List<CampaignSectionProduct> sectionProductList);

	Integer deleteByCampaignId(Long campaignId, Integer temp);

	Integer changeCampaignId(Long oldId, Long newId, Integer temp);
}
