/*
 * Fetches campaigns through the mapper and narrows them in memory to those fitting the shopper
 * described by a PsMatchCampaignCond. Global campaigns are queried by their product scope. Product
 * and spv campaigns are queried by product code or spv id with an empty condition. Spv campaigns
 * are also narrowed by their product's cross-border flag. matchListPageCampaigns drives the
 * product and spv matching for a whole page, and writes each result onto its value object instead
 * of returning it.
 */
package com.ixdeto.pegasus.merchandise.domain.impl;

import com.google.common.collect.Lists;
import com.ixdeto.pegasus.component.campaign.ProductScope;
import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.dao.PsCampaignMapper;
import com.ixdeto.pegasus.merchandise.domain.CampaignDomain;
import com.ixdeto.pegasus.merchandise.vo.PsCampaignVO;
import com.ixdeto.pegasus.merchandise.vo.PsProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A campaign applies to a shopper when its access ways and member levels are empty or hold the
 * condition's value (a null condition value matches every campaign).
 */
@Component("campaignDomain")
public class CampaignDomainImpl implements CampaignDomain {

	@Autowired
	private PsCampaignMapper psCampaignMapper;

	@Override
	public List<PsCampaignVO> getGlobalCampaignList(PsMatchCampaignCond cond) {
		// The query condition is rebuilt from only the access way and member level of cond, with
		// the product scope set to global below.
		PsMatchCampaignCond global = PsMatchCampaignCond.buildCond(cond.getAccessWay(), cond.getMemberLevel());
		global.setProductScopeIds(Lists.newArrayList(ProductScope.GLOBAL.getId()));
		return forShopper(psCampaignMapper.selectCampaigns(global, true, null, null), cond);
	}

	@Override
	public List<PsCampaignVO> getMatchedCampaignList(PsMatchCampaignCond cond) {
		return forShopper(psCampaignMapper.selectCampaigns(cond, false, null, null), cond);
	}

	@Override
	public void matchCampaigns(PsProductVO product, PsMatchCampaignCond cond) {
		// The mapper gets an empty condition plus the product code, so the shopper's access way
		// and member level take effect only afterwards in forShopper.
		List<PsCampaignVO> campaigns = psCampaignMapper.selectCampaigns(new PsMatchCampaignCond(), true, product.getCode(), null);
		product.setCampaignList(forShopper(campaigns, cond));
	}

	@Override
	public void matchCampaigns(PsSpvVO spv, PsMatchCampaignCond cond, Integer crossBorderFlag) {
		List<PsCampaignVO> matched = new ArrayList<PsCampaignVO>();
		for (PsCampaignVO campaign : psCampaignMapper.selectCampaigns(new PsMatchCampaignCond(), true, null, spv.getSpvId())) {
			// A campaign with no cross-border flag fits any spv. Otherwise its flag must equal the
			// product's flag, so a null product flag matches only campaigns that have no flag.
			if (campaign.getCrossBorderFlag() == null || Objects.equals(campaign.getCrossBorderFlag(), crossBorderFlag)) {
				matched.add(campaign);
			}
		}
		spv.setCampaignList(forShopper(matched, cond));
	}

	@Override
	public void matchListPageCampaigns(List<PsProductVO> products, PsMatchCampaignCond cond) {
		// A null page returns at once. Within the page, spvs are skipped for a product whose spv
		// list is null.
		if (products == null) {
			return;
		}
		for (PsProductVO product : products) {
			matchCampaigns(product, cond);
			if (product.getSpvList() != null) {
				for (PsSpvVO spv : product.getSpvList()) {
					matchCampaigns(spv, cond, product.getCrossBorderFlag());
				}
			}
		}
	}

	private List<PsCampaignVO> forShopper(List<PsCampaignVO> campaigns, PsMatchCampaignCond cond) {
		List<PsCampaignVO> matched = new ArrayList<PsCampaignVO>();
		for (PsCampaignVO campaign : campaigns) {
			if (applies(campaign.getAccessWayIds(), cond.getAccessWay())
					&& applies(campaign.getMemberLevels(), cond.getMemberLevel())) {
				matched.add(campaign);
			}
		}
		return matched;
	}

	private static boolean applies(List<Integer> allowed, Integer value) {
		// Example: value 2 against allowed [1, 3] fails, and value 2 against an empty or null list
		// passes.
		return value == null || CollectionUtils.isEmpty(allowed) || allowed.contains(value);
	}
}
