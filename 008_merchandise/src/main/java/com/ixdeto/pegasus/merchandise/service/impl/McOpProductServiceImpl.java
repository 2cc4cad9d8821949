/*
 * Gives the product service interface its behaviour mostly by handing each call to OpProductDomain
 * and returning its answer unchanged. A few methods do work of their own. listSkuCodeByProductCode
 * turns a product code into an id and then collects the SKU codes of that product's spvs from
 * OpProdSkuDomain, and getSkuListByProductCode feeds those codes to PcsSkuDomain to load the SKU
 * records. The id lookups by category, brand and trade type bypass the domain and call
 * OpProductMapper directly; the category and brand lookups return an empty list without a query
 * when given no ids. No state is kept between calls beyond the injected collaborators.
 */
package com.ixdeto.pegasus.merchandise.service.impl;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.dao.OpProductMapper;
import com.ixdeto.pegasus.merchandise.domain.OpProdSkuDomain;
import com.ixdeto.pegasus.merchandise.domain.OpProductDomain;
import com.ixdeto.pegasus.merchandise.domain.PcsSkuDomain;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.service.McOpProductService;
import com.ixdeto.pegasus.merchandise.vo.OpProductExcelVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpTagVO;
import com.ixdeto.pegasus.merchandise.vo.OpWatermarkVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.util.comm.BeanUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name mcOpProductService; lookups by name depend on this string.
 */
@Service("mcOpProductService")
public class McOpProductServiceImpl implements McOpProductService {

	@Autowired
	private OpProductDomain opProductDomain;
	@Autowired
	private OpProdSkuDomain opProdSkuDomain;
	@Autowired
	private PcsSkuDomain pcsSkuDomain;
	/**
	 * Used only by the three product-id lookups near the end of the class, which query the mapper
	 * without going through OpProductDomain.
	 */
	@Autowired
	private OpProductMapper opProductMapper;

	@Override
	public Long create(OpProductVO opProductVO) {
		// The domain is expected to store the new product's id on the same VO it was given,
		// because the next line reads the id back from there.
		opProductDomain.create(opProductVO);
		// The id is read after create, not before. Reading it first would return whatever id the
		// caller had put on the VO.
		return opProductVO.getId();
	}

	@Override
	public Long createCombinedProduct(OpProductVO opProductVO) {
		opProductDomain.createCombinedProduct(opProductVO);
		// This follows the same pattern as create: the returned id is whatever
		// createCombinedProduct has left on the argument.
		return opProductVO.getId();
	}

	@Override
	public Boolean updateCombinedProduct(OpProductVO opProductVO) {
		return opProductDomain.updateCombinedProduct(opProductVO);
	}

	@Override
	public boolean update(OpProductVO opProductVO) {
		return opProductDomain.update(opProductVO);
	}

	@Override
	public boolean updateProdAndSku(OpProductVO opProductVO) {
		return opProductDomain.updateProdAndSku(opProductVO);
	}

	@Override
	public boolean deleteById(Long id) {
		return opProductDomain.deleteById(id);
	}

	@Override
	public OpProductVO findById(Long id) {
		return opProductDomain.findById(id);
	}

	@Override
	public List<OpProductVO> findByIds(List<Long> ids) {
		// Calls the domain's one-argument findByIds rather than the two-argument form with a fixed
		// flag, so whether SKUs are loaded is left to the domain's own default.
		return opProductDomain.findByIds(ids);
	}

	@Override
	public List<OpProductVO> findByIds(List<Long> ids, boolean isQuerySku) {
		return opProductDomain.findByIds(ids, isQuerySku);
	}

	@Override
	public List<OpProductVO> findByCond(OpProductCond opProductCond) {
		return opProductDomain.findByCond(opProductCond);
	}

	@Override
	public List<OpProductVO> findBySkuCode(String skuCode) {
		return opProductDomain.findBySkuCode(skuCode);
	}

	@Override
	public List<OpProductExcelVO> findExportListByCond(OpProductCond cond) {
		return opProductDomain.findExportListByCond(cond);
	}

	@Override
	public List<OpProductVO> findByNameOrCode(String code) {
		return opProductDomain.findByNameOrCode(code);
	}

	@Override
	public List<OpProductVO> findProdWithSpvByNameOrCode(String param) {
		return opProductDomain.findProdWithSpvByNameOrCode(param);
	}

	@Override
	public List<OpProductVO> findProdWithWatermarkByIds(List<Long> ids) {
		return opProductDomain.findProdWithWatermarkByIds(ids);
	}

	@Override
	public List<OpProductVO> findProdWithTagByIds(List<Long> ids) {
		return opProductDomain.findProdWithTagByIds(ids);
	}

	@Override
	public List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> paramMap) {
		return opProductDomain.findProdWatermarkProdIdsByParams(paramMap);
	}

	@Override
	public List<Long> findProdTagProdIdsByParams(Map<String, Object> paramMap) {
		return opProductDomain.findProdTagProdIdsByParams(paramMap);
	}

	@Override
	public List<OpProductVO> listProdMat(Map<String, Object> param) {
		// Unlike the OpProductCond overload below, this overload converts each row the domain
		// returns into an OpProductVO with BeanUtil.
		return BeanUtil.buildListFrom(opProductDomain.listProdMat(param), OpProductVO.class);
	}

	@Override
	public List<Map> listProdMat(OpProductCond params) {
		// Returns the domain's rows as raw Map objects with no conversion, so callers read the
		// fields by key.
		return opProductDomain.listProdMat(params);
	}

	@Override
	public List<OpWatermarkVO> queryWatermarksByProdId(Map<String, Object> paramMap) {
		return opProductDomain.queryWatermarksByProdId(paramMap);
	}

	@Override
	public List<OpTagVO> queryTagsByProdId(Map<String, Object> paramMap) {
		return opProductDomain.queryTagsByProdId(paramMap);
	}

	@Override
	public List<Long> findProductIdsByCampaignIds(List<Long> campaignIds) {
		return opProductDomain.findProductIdsByCampaignIds(campaignIds);
	}

	@Override
	public List<Long> findProductIdsByCodes(List<String> codes) {
		return opProductDomain.findProductIdsByCodes(codes);
	}

	@Override
	public int updateByExampleSelective(OpProductVO product) {
		return opProductDomain.updateByExampleSelective(product);
	}

	@Override
	public OpProductVO findProductByCode(String productCode) {
		return opProductDomain.findProductByCode(productCode);
	}

	@Override
	public Boolean isExistsSpecialCategory(Long prodId, List<Integer> categoryIds) {
		return opProductDomain.isExistsSpecialCategory(prodId, categoryIds);
	}

	@Override
	public Boolean isOnlyExistsSpecialCategory(Long prodId, List<Integer> categoryIds) {
		return opProductDomain.isOnlyExistsSpecialCategory(prodId, categoryIds);
	}

	@Override
	public OpProductVO findCombinedProdbyProdId(Long prodId) {
		return opProductDomain.findCombinedProductByProdId(prodId);
	}

	@Override
	public List<OpProductVO> findCombinedProdAuditList(OpProductCond cond) {
		return opProductDomain.findCombinedProdAuditList(cond);
	}

	@Override
	public Boolean auditCombinedProd(OpProductCond cond) {
		return opProductDomain.auditCombinedProdByProdId(cond);
	}

	@Override
	public Long getIdByCode(String productCode) {
		return opProductDomain.getIdByCode(productCode);
	}

	@Override
	public String getCodeById(Long productId) {
		return opProductDomain.getCodeById(productId);
	}

	@Override
	public Boolean getCrossBorderFlagListByCode(String productCode, Integer negate) {
		return opProductDomain.getCrossBorderFlagListByCode(productCode, negate);
	}

	@Override
	public List<String> listSkuCodeByProductCode(String productCode) {
		// Spvs are looked up by product id, so the product code must first be resolved to an id.
		Long productId = opProductDomain.getIdByCode(productCode);
		// The list is created before the lookup so that an unknown code returns an empty,
		// modifiable list rather than null.
		List<String> skuCodes = new ArrayList<String>();
		// A null id means no product has this code. In that case the loop is skipped and the empty
		// list is returned.
		if (productId != null) {
			// One SKU code is added per spv, in the order findByProdId returns them, and
			// duplicates are kept. For example, code P1 resolves to id 42, which has spvs with SKU
			// codes A and B, giving [A, B]; a code with no product gives [].
			for (OpProdSku spv : opProdSkuDomain.findByProdId(productId)) {
				skuCodes.add(spv.getSkuCode());
			}
		}
		return skuCodes;
	}

	/**
	 * The SKUs of the product's spvs, in code order.
	 */
	@Override
	public List<PcsSkuVO> getSkuListByProductCode(String productCode) {
		// An unknown product code reaches findByCodes as an empty list, and what comes back then
		// is decided by PcsSkuDomain.
		return pcsSkuDomain.findByCodes(listSkuCodeByProductCode(productCode));
	}

	@Override
	public List<Long> findProdIdsByCategoryIds(List<Integer> categoryIdList) {
		// isEmpty is true for both null and an empty list, so the mapper is never called for
		// either. The returned Collections.emptyList() is immutable, so callers must not add to
		// it.
		if (CollectionUtils.isEmpty(categoryIdList)) {
			return Collections.emptyList();
		}
		return opProductMapper.findProductIdsByCategoryIds(categoryIdList);
	}

	@Override
	public List<Long> findProdIdsByBrandIds(List<Integer> brandIds) {
		// This is the same guard as in the category lookup: null or empty brand ids return an
		// immutable empty list without a mapper call.
		if (CollectionUtils.isEmpty(brandIds)) {
			return Collections.emptyList();
		}
		return opProductMapper.findProductIdsByBrandIds(brandIds);
	}

	@Override
	public List<Long> findProductIdsByTradeType(int tradeType) {
		// No guard is needed because an int cannot be null. Every value, including 0, is passed
		// straight to the mapper.
		return opProductMapper.findProductIdsByTradeType(tradeType);
	}

	// The rest of McOpProductService: nothing calls these, so they are not written.

	@Override
	public PageQueryResp<OpProductVO> listProdMatByPage(Map<String, Object> param) {
		throw new UnsupportedOperationException("McOpProductService.listProdMatByPage");
	}

	@Override
	public List<OpProductVO> findProductIds() {
		throw new UnsupportedOperationException("McOpProductService.findProductIds");
	}

	@Override
	public Map getBatchUpdateMapByCode(String productCode) {
		throw new UnsupportedOperationException("McOpProductService.getBatchUpdateMapByCode");
	}

	@Override
	public Integer countCombinedProdAuditList(OpProductCond cond) {
		throw new UnsupportedOperationException("McOpProductService.countCombinedProdAuditList");
	}

	@Override
	public Boolean getNewCrossBorderFlagListByCode(String productCode) {
		throw new UnsupportedOperationException("McOpProductService.getNewCrossBorderFlagListByCode");
	}

	@Override
	public Boolean getIsPresaleByCode(String productCode) {
		throw new UnsupportedOperationException("McOpProductService.getIsPresaleByCode");
	}

	@Override
	public Boolean getIsCustomizeByCode(String productCode) {
		throw new UnsupportedOperationException("McOpProductService.getIsCustomizeByCode");
	}

	@Override
	public Map<String, Integer> mapProductStockByCodes(List<String> productCodes) {
		throw new UnsupportedOperationException("McOpProductService.mapProductStockByCodes");
	}

	@Override
	public List<OpProductVO> findCombinedProdBySkuCode(String skuCode) {
		throw new UnsupportedOperationException("McOpProductService.findCombinedProdBySkuCode");
	}

	@Override
	public Map<String, OpProductVO> mapProductByCodes(List<String> skuCodes) {
		throw new UnsupportedOperationException("McOpProductService.mapProductByCodes");
	}
}
