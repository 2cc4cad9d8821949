/*
 * Serves storefront spv lookups by calling OpProdSkuDomain.findPsSpvs either with spv ids or with
 * a product code and SKU code pair. The id lookup is the base for both the map form and the
 * campaign form. When the campaign form is asked to match, it loads each spv's product through
 * OpProductDomain to get the product's cross-border flag. It then hands the spv, the condition and
 * that flag to CampaignDomain.matchCampaigns. The three injected domains are the class's only
 * state.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsSpvCond;
import com.ixdeto.pegasus.merchandise.domain.CampaignDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProductDomain;
import com.ixdeto.pegasus.merchandise.service.McPsSpvService;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The storefront view of the products' spvs.
 */
@Service("mcPsSpvService")
public class McPsSpvServiceImpl implements McPsSpvService {

	/**
	 * Source of every spv returned here.
	 */
	@Autowired
	private OpProdSkuDomain opProdSkuDomain;

	/**
	 * Used only to look up products' cross-border flags for campaign matching.
	 */
	@Autowired
	private OpProductDomain opProductDomain;

	/**
	 * Used only by the campaign form of findBySpvIds.
	 */
	@Autowired
	private CampaignDomain campaignDomain;

	/**
	 * Its callers pass the product's code first and the SKU code second: the spv of that SKU in
	 * that product, or null.
	 */
	@Override
	public PsSpvVO findSpvBySkuCode(String productCode, String skuCode) {
		// No id list is passed, only the two codes. Of the spvs returned, the first in the
		// domain's order is chosen, and an empty result gives null.
		List<PsSpvVO> spvs = opProdSkuDomain.findPsSpvs(null, productCode, skuCode);
		return spvs.isEmpty() ? null : spvs.get(0);
	}

	@Override
	public List<PsSpvVO> findBySpvIds(List<Long> spvIds) {
		// The mirror of the code lookup: the ids are given and both codes are null.
		return opProdSkuDomain.findPsSpvs(spvIds, null, null);
	}

	@Override
	public Map<Long, PsSpvVO> mapBySpvIds(List<Long> spvIds) {
		// Insertion-ordered by the id lookup's order; a repeated spv id keeps the later spv.
		Map<Long, PsSpvVO> spvs = new LinkedHashMap<Long, PsSpvVO>();
		for (PsSpvVO spv : findBySpvIds(spvIds)) {
			spvs.put(spv.getSpvId(), spv);
		}
		return spvs;
	}

	/**
	 * The spvs of the ids; when the condition asks to match campaigns, each spv gets the running
	 * campaigns bound to it for the condition's shopper, of its product's cross-border flag.
	 */
	@Override
	public List<PsSpvVO> findBySpvIds(List<Long> spvIds, PsMatchCampaignCond cond) {
		List<PsSpvVO> spvs = findBySpvIds(spvIds);
		// An empty result skips the product read, so the product domain is never called with an
		// empty id list.
		if (cond.getMatchCampaign() && !spvs.isEmpty()) {
			// One id per spv, repeats included: spvs 1 and 2 of product 7 and spv 3 of product 8
			// give [7, 7, 8].
			List<Long> productIds = new ArrayList<Long>();
			for (PsSpvVO spv : spvs) {
				productIds.add(spv.getProductId());
			}
			// Maps product id to cross-border flag. Repeated ids collapse, so the example above
			// gives two entries.
			Map<Long, Integer> crossBorderFlags = new HashMap<Long, Integer>();
			for (OpProductVO product : opProductDomain.findByIds(productIds)) {
				crossBorderFlags.put(product.getId(), product.getCrossBorderFlag());
			}
			for (PsSpvVO spv : spvs) {
				// A spv whose product the domain did not return gets a null flag here. The
				// returned list holds the same spv objects that were passed to matching.
				campaignDomain.matchCampaigns(spv, cond, crossBorderFlags.get(spv.getProductId()));
			}
		}
		return spvs;
	}

	// The rest of McPsSpvService: nothing calls these, so they are not written.

	@Override
	public List<PsSpvVO> findByProdId(Long prodId) {
		throw new UnsupportedOperationException("McPsSpvService.findByProdId");
	}

	@Override
	public PsSpvVO findSpvBySkuCodeWithStock(String skuCode, String chnCode, String stockCode) {
		throw new UnsupportedOperationException("McPsSpvService.findSpvBySkuCodeWithStock");
	}

	@Override
	public List<PsSpvVO> findWithSkuByProdId(Long prodId) {
		throw new UnsupportedOperationException("McPsSpvService.findWithSkuByProdId");
	}

	@Override
	public PsSpvVO findBySpvId(Long spvId) {
		throw new UnsupportedOperationException("McPsSpvService.findBySpvId");
	}

	@Override
	public PsSpvVO findWithSkuBySpvId(Long spvId) {
		throw new UnsupportedOperationException("McPsSpvService.findWithSkuBySpvId");
	}

	@Override
	public List<PsSpvVO> findWithSkuBySpvIds(List<Long> spvId) {
		throw new UnsupportedOperationException("McPsSpvService.findWithSkuBySpvIds");
	}

	@Override
	public PsSpvVO findWithSkuAndStockBySpvId(Long spvId, String stockCode) {
		throw new UnsupportedOperationException("McPsSpvService.findWithSkuAndStockBySpvId");
	}

	@Override
	public List<PsSpvVO> findBySpvIdsWithStock(List<Long> spvIds, String stockCode) {
		throw new UnsupportedOperationException("McPsSpvService.findBySpvIdsWithStock");
	}

	@Override
	public Map<Long, PsSpvVO> mapBySpvIdsWithStock(List<Long> spvId, String stockCode) {
		throw new UnsupportedOperationException("McPsSpvService.mapBySpvIdsWithStock");
	}

	@Override
	public List<PsSpvVO> findByCond(PsSpvCond cond) {
		throw new UnsupportedOperationException("McPsSpvService.findByCond");
	}

	@Override
	public List<PsSpvVO> findBySpvIdsWithStock(List<Long> spvIds, PsMatchCampaignCond cond, String stockCode) {
		throw new UnsupportedOperationException("McPsSpvService.findBySpvIdsWithStock");
	}

	@Override
	public Map<Long, PsSpvVO> mapBySpvIds(List<Long> spvId, PsMatchCampaignCond condition) {
		throw new UnsupportedOperationException("McPsSpvService.mapBySpvIds");
	}
}
