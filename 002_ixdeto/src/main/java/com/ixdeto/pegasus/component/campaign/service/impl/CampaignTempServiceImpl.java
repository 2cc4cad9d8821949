/*
 * Spring service that passes each campaign operation straight to the injected CampaignTempDao and
 * adds no logic of its own. Lookups and create return whatever the dao returns. The update-style
 * methods turn the dao's affected-row count into a Boolean.
 */
package com.ixdeto.pegasus.component.campaign.service.impl;

import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.ApprovalState;
import com.ixdeto.pegasus.component.campaign.Campaign;
import com.ixdeto.pegasus.component.campaign.dao.CampaignTempDao;
import com.ixdeto.pegasus.component.campaign.service.CampaignTempService;
import com.ixdeto.pegasus.component.campaign.support.DefaultCampaignImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CampaignTempServiceImpl extends BaseServiceImpl implements CampaignTempService {

	private static final Logger logger = LoggerFactory.getLogger(CampaignTempServiceImpl.class);
	
	/**
	 * Injected by Spring by type; every method in this class delegates to it, so it must be set
	 * before any call.
	 */
	@Autowired
	private CampaignTempDao dao;
	
	@Override
	public Boolean revoke(String code) {
		return dao.revoke(code);
	}

	@Override
	public Campaign create(Campaign campaign) {
		return dao.create(campaign);
	}

	@Override
	public Campaign getCampaignByCode(String code) {
		return dao.getCampaignByCode(code);
	}

	@Override
	public Campaign getCampaignDetailByCode(String code) {
		return dao.getCampaignDetailByCode(code);
	}

	@Override
	public Boolean update(DefaultCampaignImpl campaign) {
		// True only when at least one row changed, e.g. a count of 0 gives false and 1 gives true;
		// the same rule holds for the other count-based methods below.
		return dao.update(campaign) > 0;
	}

	@Override
	public Boolean changeCampaignApprovalState(String code, ApprovalState approving) {
		return dao.changeCampaignApprovalState(code, approving) > 0;
	}

	@Override
	public Boolean agreeSecondApproval(String code) {
		return dao.agreeSecondApproval(code) > 0;
	}

	@Override
	public Boolean changeActiveByCode(String code) {
		return dao.changeActiveByCode(code) > 0;
	}

	@Override
	public Campaign getCampaignById(Long id) {
		return dao.getCampaignById(id);
	}

	@Override
	public Boolean updateSelective(AddCampaign campaign) {
		return dao.updateSelective(campaign) > 0;
	}

	@Override
	public Campaign getTempCampaignDetailByCode(String code) {
		// Uses the same dao query as getCampaignDetailByCode, so both methods return the same
		// result for a given code.
		return dao.getCampaignDetailByCode(code);
	}

	@Override
	public Campaign getCampaignDetailById(Long id) {
		return dao.getCampaignDetailById(id);
	}
	
}
