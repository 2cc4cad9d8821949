/*
 * Answers catalogue SKU reads by SKU code and hands each one to the shared PcsSkuDomain bean,
 * adding only some reshaping of the results. The list lookup can keep just the SKUs whose status
 * equals the completed-review status. The barcode, customs and name lookups turn the domain's
 * lists into insertion-ordered maps keyed by SKU code. The class keeps no state of its own besides
 * the injected domain, so no call depends on another having run first.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.github.pagehelper.PageInfo;
import com.ixdeto.pegasus.merchandise.cond.PcsSkuCond;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.enums.PcsSkuStatusEnum;
import com.ixdeto.pegasus.merchandise.service.McPcsSkuService;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuAuditRecordsVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuBarcodeVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuConfigItemsDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCustomsInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuDTO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuInfoVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuPlanningVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name mcPcsSkuService, so injection points that select a bean by that
 * name receive this implementation.
 */
@Service("mcPcsSkuService")
public class McPcsSkuServiceImpl implements McPcsSkuService {

	/**
	 * The only data source of every implemented method here. Spring injects it by type into the
	 * field after construction, so it is still null inside a constructor.
	 */
	@Autowired
	private PcsSkuDomain pcsSkuDomain;

	/**
	 * Returns the domain's result for the code unchanged, with no null check and no status filter,
	 * so a SKU in any review status can come back.
	 */
	@Override
	public PcsSkuVO findByCode(String skuCode) {
		return pcsSkuDomain.findByCode(skuCode);
	}

	/**
	 * The catalogue keeps no supplier data, so the flags change nothing.
	 */
	@Override
	public PcsSkuVO findByCode(String skuCode, boolean lazy, boolean getSplInfo, boolean cleaned) {
		// Goes to the domain directly, not through findByCode(String), so a change to that
		// overload does not reach callers of this one.
		return pcsSkuDomain.findByCode(skuCode);
	}

	/**
	 * Passes the codes through to the domain and returns its list as it is, with SKUs in every
	 * status. The order, and how unknown or repeated codes are handled, are left to the domain.
	 */
	@Override
	public List<PcsSkuVO> findSkuByCodes(List<String> skuCodes) {
		return pcsSkuDomain.findByCodes(skuCodes);
	}

	/**
	 * Online SKUs are those whose review is completed.
	 */
	@Override
	public List<PcsSkuVO> findSkuByCodes(List<String> skuCodes, boolean isOnline) {
		// One domain read serves both branches; the status filter runs in memory afterwards.
		List<PcsSkuVO> skus = pcsSkuDomain.findByCodes(skuCodes);
		// Without the online flag the domain's list itself is returned, not a copy, just as the
		// one-argument overload returns it.
		if (!isOnline) {
			return skus;
		}
		// A fresh list, so the domain's list is not modified, and it keeps the domain's order.
		// Example: A completed, B in another status and C completed give [A, C].
		List<PcsSkuVO> online = new ArrayList<PcsSkuVO>();
		for (PcsSkuVO sku : skus) {
			// The enum's status is the receiver of equals, so a SKU whose status is null is
			// compared rather than dereferenced, and it is simply left out.
			if (PcsSkuStatusEnum.COMPLETED_REVIEW.getStatus().equals(sku.getStatus())) {
				online.add(sku);
			}
		}
		return online;
	}

	@Override
	public Map<String, PcsSkuBarcodeVO> findBarcodeBySkuCodes(List<String> skuCodes) {
		// Insertion-ordered, so iteration follows the domain's list. A code with no barcode record
		// gets no entry, and get returns null for it.
		Map<String, PcsSkuBarcodeVO> barcodes = new LinkedHashMap<String, PcsSkuBarcodeVO>();
		for (PcsSkuBarcodeVO barcode : pcsSkuDomain.findBarcodesByCodes(skuCodes)) {
			// Keyed by each record's own SKU code. If two records share a code, the later one
			// replaces the earlier value while the key keeps its first position: (A,x1), (B,y),
			// (A,x2) give {A=x2, B=y}.
			barcodes.put(barcode.getSkuCode(), barcode);
		}
		return barcodes;
	}

	@Override
	public Map<String, PcsSkuCustomsInfoVO> findCustomsInfoBySkucodes(List<String> skuCodes) {
		// Built the same way as the barcode map: domain order, one entry per SKU code, the last
		// record for a code winning, and no entry for a code the domain returns nothing for.
		Map<String, PcsSkuCustomsInfoVO> customsInfo = new LinkedHashMap<String, PcsSkuCustomsInfoVO>();
		for (PcsSkuCustomsInfoVO info : pcsSkuDomain.findCustomsInfoByCodes(skuCodes)) {
			customsInfo.put(info.getSkuCode(), info);
		}
		return customsInfo;
	}

	@Override
	public Map<String, PcsSkuDTO> getSkuNameByCodes(Set<String> skuCodes) {
		// Keyed by getCode of each DTO. The input Set means no code is asked for twice, but if the
		// domain returns several DTOs with one code, the last one is kept.
		Map<String, PcsSkuDTO> skus = new LinkedHashMap<String, PcsSkuDTO>();
		for (PcsSkuDTO sku : pcsSkuDomain.findSkuDTOByCodes(skuCodes)) {
			skus.put(sku.getCode(), sku);
		}
		return skus;
	}

	// The rest of McPcsSkuService: nothing calls these, so they are not written.

	@Override
	public Long create(PcsSkuVO pcsSkuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.create");
	}

	@Override
	public List<Long> createSkus(List<PcsSkuVO> pcsSkuVOList) {
		throw new UnsupportedOperationException("McPcsSkuService.createSkus");
	}

	@Override
	public boolean update(PcsSkuVO pcsSkuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.update");
	}

	@Override
	public PcsSkuVO findById(long id) {
		throw new UnsupportedOperationException("McPcsSkuService.findById");
	}

	@Override
	public PcsSkuVO findByCode(String skuCode, boolean lazy, boolean getSplInfo) {
		throw new UnsupportedOperationException("McPcsSkuService.findByCode");
	}

	@Override
	public List<Map<String, Object>> findSkuCanSaleAndCanSeeByChannelCode(String channelCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuCanSaleAndCanSeeByChannelCode");
	}

	@Override
	public Map<String, Object> findSkuCanSaleAndCanSeeInfo(String skuCode, String channelCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuCanSaleAndCanSeeInfo");
	}

	@Override
	public List<PcsSkuVO> findByNameOrCode(String skuNameCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findByNameOrCode");
	}

	@Override
	public List<PcsSkuVO> findByCond(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.findByCond");
	}

	@Override
	public List<PcsSkuVO> findAuditSkuByCond(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.findAuditSkuByCond");
	}

	@Override
	public Integer countAuditSkuByCond(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.countAuditSkuByCond");
	}

	@Override
	public List<PcsSkuVO> findCustomsAuditSkuByCond(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.findCustomsAuditSkuByCond");
	}

	@Override
	public PageInfo<PcsSkuVO> findOwnImportSkuByCond(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.findOwnImportSkuByCond");
	}

	@Override
	public List<PcsSkuVO> findSkuRangeStructureByCond(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuRangeStructureByCond");
	}

	@Override
	public List<PcsSkuVO> findByCondForExport(PcsSkuCond en) {
		throw new UnsupportedOperationException("McPcsSkuService.findByCondForExport");
	}

	@Override
	public List<PcsSkuVO> findSkuTagByCond(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuTagByCond");
	}

	@Override
	public Boolean canUpdateSkuSalesPrice(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.canUpdateSkuSalesPrice");
	}

	@Override
	public Boolean auditSkuSalesPriceChange(String skuCode,Boolean agreeFlag,Integer step) {
		throw new UnsupportedOperationException("McPcsSkuService.auditSkuSalesPriceChange");
	}

	@Override
	public List<PcsSkuVO> findSkuByCodesWithCategories(List<String> skuCodes, boolean isOnline) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuByCodesWithCategories");
	}

	@Override
	public Boolean convertSku(PcsSkuVO skuOnLine,long id) {
		throw new UnsupportedOperationException("McPcsSkuService.convertSku");
	}

	@Override
	public boolean transferSku(List<String> skuCodes, Long transferTo) {
		throw new UnsupportedOperationException("McPcsSkuService.transferSku");
	}

	@Override
	public List<PcsSkuInfoVO> allSkuInfo() {
		throw new UnsupportedOperationException("McPcsSkuService.allSkuInfo");
	}

	@Override
	public PcsSkuInfoVO findStockByCode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findStockByCode");
	}

	@Override
	public List<PcsSkuVO> findChannelSkuForNoDistribute(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.findChannelSkuForNoDistribute");
	}

	@Override
	public void setSkuChannel(List<String> skuCodes, List<String> channelSetCodes, Long channelSupplierId) {
		throw new UnsupportedOperationException("McPcsSkuService.setSkuChannel");
	}

	@Override
	public List<PcsSkuVO> findSkuByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuByIds");
	}

	@Override
	public Boolean canUpdateCostPrice(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.canUpdateCostPrice");
	}

	@Override
	public Boolean canUpdateSupplier(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.canUpdateSupplier");
	}

	@Override
	public long countSkuByCond(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.countSkuByCond");
	}

	@Override
	public String getCrossBorderFlagByCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuService.getCrossBorderFlagByCodes");
	}

	@Override
	public Integer updateSkuCategoryNameByCode(String skuCode,String categoryName) {
		throw new UnsupportedOperationException("McPcsSkuService.updateSkuCategoryNameByCode");
	}

	@Override
	public List<Integer> getSalesPriceByCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McPcsSkuService.getSalesPriceByCodes");
	}

	@Override
	public List<Map> getSalesPriceByProdId(Long prodId) {
		throw new UnsupportedOperationException("McPcsSkuService.getSalesPriceByProdId");
	}

	@Override
	public List<PcsSkuVO> findSkuAuditByIds(List<Long> ids) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuAuditByIds");
	}

	@Override
	public List<PcsSkuBarcodeVO> selectByBarCode(String barCode) {
		throw new UnsupportedOperationException("McPcsSkuService.selectByBarCode");
	}

	@Override
	public List<PcsSkuVO> findSkuBySupplierId(Long supplierId) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuBySupplierId");
	}

	@Override
	public boolean updatePrdcRecipeSkuCost(PcsSkuVO pcsSkuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.updatePrdcRecipeSkuCost");
	}

	@Override
	public int updateSku(PcsSkuVO skuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.updateSku");
	}

	@Override
	public boolean costPriceNeedApproval(PcsSkuVO skuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.costPriceNeedApproval");
	}

	@Override
	public Integer getMonthlyByCodes(List<String> skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.getMonthlyByCodes");
	}

	@Override
	public List<PcsSkuVO> findSkuQualifyByCond(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuQualifyByCond");
	}

	@Override
	public List<PcsSkuVO> findSkuQualifyByInCond(PcsSkuCond pcsSkuCond) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuQualifyByInCond");
	}

	@Override
	public List<PcsSkuVO> findSharedImportDoc() {
		throw new UnsupportedOperationException("McPcsSkuService.findSharedImportDoc");
	}

	@Override
	public List<PcsSkuVO> findSharedAptitude() {
		throw new UnsupportedOperationException("McPcsSkuService.findSharedAptitude");
	}

	@Override
	public void autoUpdateServiceLevel() {
		throw new UnsupportedOperationException("McPcsSkuService.autoUpdateServiceLevel");
	}

	@Override
	public PcsSkuConfigItemsDTO findSkuConfigItemsBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuConfigItemsBySkuCode");
	}

	@Override
	public List<PcsSkuConfigItemsDTO> findSkuConfigItemsBySkuCode(List<String> skuCodeList) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuConfigItemsBySkuCode");
	}

	@Override
	public PcsSkuPlanningVO findSkuPlanningInfoBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuPlanningInfoBySkuCode");
	}

	@Override
	public List<PcsSkuPlanningVO> findSkuPlanningInfoBySkuCode(List<String> skuCodeList) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuPlanningInfoBySkuCode");
	}

	@Override
	public List<PcsSkuAuditRecordsVO> findAuditRecordsByCodeAndStatus(String skuCode, Integer status) {
		throw new UnsupportedOperationException("McPcsSkuService.findAuditRecordsByCodeAndStatus");
	}

	@Override
	public Map<String, PcsSkuAuditRecordsVO> mapAuditRecordsByCodeAndStatus(List<String> skuCodeList, Integer status) {
		throw new UnsupportedOperationException("McPcsSkuService.mapAuditRecordsByCodeAndStatus");
	}

	@Override
	public PcsSkuAuditRecordsVO findAuditRecordsByCodeAndProcessing(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findAuditRecordsByCodeAndProcessing");
	}

	@Override
	public boolean needCustomsReview(PcsSkuVO newSkuVO, PcsSkuVO oldSkuVO) {
		throw new UnsupportedOperationException("McPcsSkuService.needCustomsReview");
	}

	@Override
	public boolean customsAuditSku(PcsSkuVO newSkuVO, boolean needAudit, String recordMsg) {
		throw new UnsupportedOperationException("McPcsSkuService.customsAuditSku");
	}

	@Override
	public List<PcsSkuVO> findSkuByTaxIdList(List<String> taxIds) {
		throw new UnsupportedOperationException("McPcsSkuService.findSkuByTaxIdList");
	}

	@Override
	public int updateSkus(List<PcsSkuVO> pcsSkuVOS) {
		throw new UnsupportedOperationException("McPcsSkuService.updateSkus");
	}

	@Override
	public PcsSkuAuditRecordsVO findProcessingAuditBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findProcessingAuditBySkuCode");
	}

	@Override
	public PcsSkuCustomsInfoVO findCustomsInfoBySkucode(String skuCode) {
		throw new UnsupportedOperationException("McPcsSkuService.findCustomsInfoBySkucode");
	}

	@Override
	public Map<String,PcsSkuCustomsInfoVO> findCustomsInfoByRecordNos(List<String> recordNoList) {
		throw new UnsupportedOperationException("McPcsSkuService.findCustomsInfoByRecordNos");
	}

	@Override
	public Map<String,PcsSkuCustomsInfoVO> findCustomsInfoByItemNumbers(List<String> itemNumbers) {
		throw new UnsupportedOperationException("McPcsSkuService.findCustomsInfoByItemNumbers");
	}

	@Override
	public int batchInsertOrUpdateRecordNo(List<PcsSkuCustomsInfoVO> list) {
		throw new UnsupportedOperationException("McPcsSkuService.batchInsertOrUpdateRecordNo");
	}

	@Override
	public List<String> refreshSkuData() {
		throw new UnsupportedOperationException("McPcsSkuService.refreshSkuData");
	}

	@Override
	public int planningToEditSku(PcsSkuPlanningVO skuPlanningVO) {
		throw new UnsupportedOperationException("McPcsSkuService.planningToEditSku");
	}

	@Override
	public int planningToEditSku(List<PcsSkuPlanningVO> skuPlanningVOList) {
		throw new UnsupportedOperationException("McPcsSkuService.planningToEditSku");
	}

	@Override
	public List<PcsSkuDTO> listSkuByCategoryIds(List<Long> domesticCategoryIdList) {
		throw new UnsupportedOperationException("McPcsSkuService.listSkuByCategoryIds");
	}

	@Override
	public Map<String, PcsSkuVO> mapSkuInfoByBarcodes(List<String> barcodes) {
		throw new UnsupportedOperationException("McPcsSkuService.mapSkuInfoByBarcodes");
	}
}
