/*
 * Serves the storefront's SKU lookups by reading catalogue SKUs from PcsSkuDomain and copying each
 * one into a PsSkuVO through toPsSku. The single lookup returns null when the domain finds
 * nothing, and the list lookup converts every returned SKU in order. The map lookup builds on the
 * list lookup and keys its result by SKU code. Each call builds new PsSkuVO objects, so setting
 * fields on a result leaves the catalogue SKU it was copied from as it was.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.pegasus.merchandise.cond.PsMatchCampaignCond;
import com.ixdeto.pegasus.merchandise.cond.PsSkuCond;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.service.McPsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The storefront view of the catalogue's SKUs.
 */
@Service("mcPsSkuService")
public class McPsSkuServiceImpl implements McPsSkuService {

	/**
	 * The same catalogue domain type the catalogue SKU service reads, injected by type.
	 */
	@Autowired
	private PcsSkuDomain pcsSkuDomain;

	@Override
	public PsSkuVO findBySkuCode(String code) {
		// The null test keeps toPsSku, which dereferences its argument, from being given a missing
		// SKU.
		PcsSkuVO sku = pcsSkuDomain.findByCode(code);
		return sku == null ? null : toPsSku(sku);
	}

	@Override
	public List<PsSkuVO> findBySkuCodes(List<String> skuCodes) {
		List<PsSkuVO> skus = new ArrayList<PsSkuVO>();
		// The domain list must hold no null entries, since toPsSku reads fields of each one; the
		// output order matches the domain's.
		for (PcsSkuVO sku : pcsSkuDomain.findByCodes(skuCodes)) {
			skus.add(toPsSku(sku));
		}
		return skus;
	}

	@Override
	public Map<String, PsSkuVO> getBySkuCodes(List<String> skuCodes) {
		Map<String, PsSkuVO> skus = new LinkedHashMap<String, PsSkuVO>();
		// Converts through findBySkuCodes, then keys each result by its copied code. A repeated
		// code keeps the later SKU at the earlier key's position.
		for (PsSkuVO sku : findBySkuCodes(skuCodes)) {
			skus.put(sku.getSkuCode(), sku);
		}
		return skus;
	}

	/**
	 * Copies nine fields by hand, so a field added to PsSkuVO stays unset until a line is added
	 * here.
	 */
	private static PsSkuVO toPsSku(PcsSkuVO sku) {
		PsSkuVO psSku = new PsSkuVO();
		psSku.setSkuCode(sku.getCode());
		psSku.setSkuName(sku.getName());
		psSku.setSkuNameCN(sku.getNameCn());
		// The sales price is turned into a double with doubleValue, so 1999 becomes 1999.0. A null
		// price stays null instead of failing on the call.
		psSku.setSalesPrice(sku.getSalesPrice() == null ? null : sku.getSalesPrice().doubleValue());
		// The cost price is copied as the same value with no conversion, unlike the sales price
		// above.
		psSku.setCostPrice(sku.getCostPrice());
		psSku.setCategoryId(sku.getCategoryId());
		psSku.setSkuCateName(sku.getCategoryName());
		psSku.setBrandId(sku.getBrandId());
		psSku.setBrandName(sku.getBrandName());
		return psSku;
	}

	// The rest of McPsSkuService: nothing calls these, so they are not written.

	@Override
	public boolean create(PsSkuVO sku) {
		throw new UnsupportedOperationException("McPsSkuService.create");
	}

	@Override
	public boolean create(List<PsSkuVO> skuList) {
		throw new UnsupportedOperationException("McPsSkuService.create");
	}

	@Override
	public boolean update(PsSkuVO sku) {
		throw new UnsupportedOperationException("McPsSkuService.update");
	}

	@Override
	public boolean update(List<PsSkuVO> skuList) {
		throw new UnsupportedOperationException("McPsSkuService.update");
	}

	@Override
	public boolean deleteBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McPsSkuService.deleteBySkuCode");
	}

	@Override
	public List<PsSkuVO> findAll() {
		throw new UnsupportedOperationException("McPsSkuService.findAll");
	}

	@Override
	public List<PsSkuVO> findBySkuName(String skuname) {
		throw new UnsupportedOperationException("McPsSkuService.findBySkuName");
	}

	@Override
	public PsSkuVO findBySkuCodeExist(String skuCode) {
		throw new UnsupportedOperationException("McPsSkuService.findBySkuCodeExist");
	}

	@Override
	public List<PsSkuVO> findBySuppIds(List<Long> suppIds) {
		throw new UnsupportedOperationException("McPsSkuService.findBySuppIds");
	}

	@Override
	public List<PsSkuVO> findByBrandIds(List<Long> brandIds) {
		throw new UnsupportedOperationException("McPsSkuService.findByBrandIds");
	}

	@Override
	public List<PsSkuVO> findByCateIds(List<Long> cateIds) {
		throw new UnsupportedOperationException("McPsSkuService.findByCateIds");
	}

	@Override
	public List<PsSkuVO> findByCond(PsSkuCond cond) {
		throw new UnsupportedOperationException("McPsSkuService.findByCond");
	}

	@Override
	public List<PsSkuVO> findByCodeName(String codeName) {
		throw new UnsupportedOperationException("McPsSkuService.findByCodeName");
	}

	@Override
	public List<PsSkuVO> findByCodeName(String codeName, Integer pageNo, Integer pageSize) {
		throw new UnsupportedOperationException("McPsSkuService.findByCodeName");
	}

	@Override
	public List<PsSkuVO> findSkuByCodeName(String codeName, Integer pageNo, Integer pageSize) {
		throw new UnsupportedOperationException("McPsSkuService.findSkuByCodeName");
	}

	@Override
	public PsSkuVO findBySkuCode(String skuCode, PsMatchCampaignCond cond) {
		throw new UnsupportedOperationException("McPsSkuService.findBySkuCode");
	}

	@Override
	public List<PsSkuVO> findBySkuName(String skuName, Integer pageNo, Integer pageSize, PsMatchCampaignCond condition) {
		throw new UnsupportedOperationException("McPsSkuService.findBySkuName");
	}
}
