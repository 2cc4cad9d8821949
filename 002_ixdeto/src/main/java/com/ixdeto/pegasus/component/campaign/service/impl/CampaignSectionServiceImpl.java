/*
 * Passes campaign-section calls to CampaignSectionDao. It creates sections, reads them by campaign
 * or id, deletes them and moves them to a new campaign id, with the Boolean temp flag turned into
 * 1 or 0 for the DAO. Row counts from the DAO become Boolean results.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.dao.CampaignSectionDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignSectionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CampaignSectionServiceImpl implements CampaignSectionService {

	@Autowired
	private CampaignSectionDao campaignSectionDao;

	@Override
	public Boolean create(List<CampaignSection> domains) {
		// True only when the DAO reports at least one section inserted.
		return campaignSectionDao.create(domains) > 0;
	}

	@Override
	public CampaignSection create(CampaignSection domain) {
		return campaignSectionDao.create(domain);
	}

	@Override
	public List<CampaignSection> getByCampaignId(Long campaignId) {
		return campaignSectionDao.getByCampaignId(campaignId);
	}

	@Override
	public CampaignSection getById(Long campaignSectionId) {
		return campaignSectionDao.getById(campaignSectionId);
	}

	@Override
	public List<Long> getIdsByCampaignId(Long campaignId, Boolean isTemp) {
		// isTemp is unboxed, so it must not be null.
		return campaignSectionDao.getIdsByCampaignId(campaignId, isTemp ? 1 : 0);
	}

	@Override
	public Boolean deleteByCampaignId(Long campaignId, Boolean isTemp) {
		// The >= 0 check makes a delete that removes no sections still return true.
		return campaignSectionDao.deleteByCampaignId(campaignId, isTemp ? 1 : 0) >= 0;
	}
	
	@Override
	public Boolean changeCampaignId(Long oldId,Long newId,Boolean isTemp){
		// This check is > 0, unlike the delete, so moving a campaign that has no sections returns
		// false.
		return campaignSectionDao.changeCampaignId(oldId, newId, isTemp ? 1 : 0) > 0;
	}

}
