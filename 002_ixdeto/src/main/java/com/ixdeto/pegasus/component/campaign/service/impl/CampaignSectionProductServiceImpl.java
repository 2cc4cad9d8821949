/*
 * Passes section-product calls to CampaignSectionProductDao. It bulk creates rows, counts balance,
 * finds matching additional products, and deletes or re-points rows by campaign id, with the temp
 * flag turned into 1 or 0.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionProductDao;
import com.ixdeto.pegasus.component.campaign.model.CampaignEntity;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionProductService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CampaignSectionProductServiceImpl implements CampaignSectionProductService {

	@Autowired
	private CampaignSectionProductDao dao;

	@Override
	public Boolean create(List<CampaignSectionProduct> domains) {
		// True only when at least one row was inserted.
		return dao.create(domains) > 0;
	}

	@Override
	public int getBalanceCount(CampaignSectionProduct product) {
		return dao.getBalanceCount(product);
	}

	@Override
	public List<String> getSameAdditionalProduct(CampaignEntity entity, List<CampaignSectionProduct> sectionProductList) {
		return dao.getSameAdditionalProductCount(entity, sectionProductList);
	}

	@Override
	public Boolean deleteByCampaignId(Long campaignId, Boolean isTemp){
		// isTemp is unboxed, so a null value throws NullPointerException.
		Integer temp = isTemp ? 1 : 0;
		// The >= 0 check makes a delete of zero rows still return true.
		return this.dao.deleteByCampaignId(campaignId, temp) >= 0;
	}
	
	@Override
	public Boolean changeCampaignId(Long oldId,Long newId,Boolean isTemp){
		// Reports true even when no rows were moved.
		return this.dao.changeCampaignId(oldId,newId,isTemp ? 1 : 0) >= 0;
	}

}
