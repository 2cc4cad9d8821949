/*
 * Gives callers one access point to the purchase center: each method forwards to one of five
 * MyBatis mappers. Most list methods first turn a null or empty id or code list into an empty
 * result without touching the database. Category queries pass FRONT_CATEGORY or BACK_CATEGORY as
 * the type the category mapper filters on, or null for either. The change-log methods are meant to
 * be used in order: read the max id, fetch the entries up to it, then delete up to that same id,
 * so entries added after the max was read stay for a later pass.
 */
package com.ixdeto.pegasus.service.purchase;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.model.PcsClPs;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuVO;
import com.ixdeto.pegasus.service.purchase.dao.PcsBrandMapper;
import com.ixdeto.pegasus.service.purchase.dao.PcsClPsMapper;
import com.ixdeto.pegasus.service.purchase.dao.PcsSkuCategoryMapper;
import com.ixdeto.pegasus.service.purchase.dao.PcsSkuMapper;
import com.ixdeto.pegasus.service.purchase.dao.PcsSupplierMapper;
import com.ixdeto.pegasus.service.purchase.model.PcsBrand;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategoryRelation;
import com.ixdeto.pegasus.service.purchase.model.PcsSupplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Entry point of the purchase center (PCS): its SKUs, brands, suppliers, categories and change
 * log, all in MariaDB. There is one instance; the context that declares it as a bean with
 * factory-method getInstance fills its mappers, and it serves once that context is built.
 */
public class PegasusPurchaseServiceFacade {

	/**
	 * Category type value the mapper matches for front categories; BACK_CATEGORY below is the
	 * value for back ones.
	 */
	private static final Integer FRONT_CATEGORY = 1;

	private static final Integer BACK_CATEGORY = 2;

	/**
	 * Built eagerly at class load; getInstance returns it even before injection, while every
	 * mapper field is still null.
	 */
	private static final PegasusPurchaseServiceFacade instance = new PegasusPurchaseServiceFacade();

	@Autowired
	private PcsSkuMapper pcsSkuMapper;

	@Autowired
	private PcsBrandMapper pcsBrandMapper;

	@Autowired
	private PcsSupplierMapper pcsSupplierMapper;

	@Autowired
	private PcsSkuCategoryMapper pcsSkuCategoryMapper;

	@Autowired
	private PcsClPsMapper pcsClPsMapper;

	/**
	 * Private, so getInstance is the only way to reach the object.
	 */
	private PegasusPurchaseServiceFacade() {
	}

	public static PegasusPurchaseServiceFacade getInstance() {
		return instance;
	}

	public List<PcsSkuVO> findSkuByCodes(List<String> codes) {
		return findSkuByCodes(codes, false);
	}

	/**
	 * The SKUs of the codes; with withCategories each also carries its front categories.
	 */
	public List<PcsSkuVO> findSkuByCodes(List<String> codes, boolean withCategories) {
		// A null or empty code list yields an empty list without a query.
		if (CollectionUtils.isEmpty(codes)) {
			return new ArrayList<PcsSkuVO>();
		}
		List<PcsSkuVO> skus = pcsSkuMapper.selectByCodes(codes);
		if (withCategories) {
			for (PcsSkuVO sku : skus) {
				// One extra category query per SKU, so n SKUs with categories cost n + 1 selects.
				sku.setFrontCategoryList(pcsSkuCategoryMapper.selectModelsBySkuCode(sku.getCode(), FRONT_CATEGORY));
			}
		}
		return skus;
	}

	public List<PcsBrand> findBrandByIds(List<Long> ids) {
		return CollectionUtils.isEmpty(ids) ? new ArrayList<PcsBrand>() : pcsBrandMapper.selectByIds(ids);
	}

	public List<PcsSupplier> findSupplerByIds(List<Long> ids) {
		return CollectionUtils.isEmpty(ids) ? new ArrayList<PcsSupplier>() : pcsSupplierMapper.selectByIds(ids);
	}

	public Long findPcsClPsMaxId() {
		return pcsClPsMapper.selectMaxId();
	}

	public int addClPs(PcsClPs clPs) {
		return pcsClPsMapper.insert(clPs);
	}

	public List<PcsClPs> findPcsClPsByMaxId(Long maxId) {
		// Pass the id read from findPcsClPsMaxId so that this read and the later delete cover the
		// same entries.
		return pcsClPsMapper.selectUpToId(maxId);
	}

	public boolean deletePcsClPsByMaxId(Long maxId) {
		// The deleted row count is dropped and the result is always true.
		pcsClPsMapper.deleteUpToId(maxId);
		return true;
	}

	public List<PcsSkuCategory> findSkuCategoryByIds(List<Long> ids) {
		// Unlike findSkuBackCategoryByIds, this passes a null type, so both front and back
		// categories match.
		return CollectionUtils.isEmpty(ids) ? new ArrayList<PcsSkuCategory>() : pcsSkuCategoryMapper.selectByIds(ids, null);
	}

	public List<PcsSkuCategory> findSkuBackCategoryByIds(List<Long> ids) {
		return CollectionUtils.isEmpty(ids) ? new ArrayList<PcsSkuCategory>() : pcsSkuCategoryMapper.selectByIds(ids, BACK_CATEGORY);
	}

	public PcsSkuCategoryVO findSkuCategoryById(Long id) {
		return pcsSkuCategoryMapper.selectById(id);
	}

	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode) {
		// A null code is wrapped in a one-element list and so still reaches the mapper.
		return findFrontCategoriesBySkuCodeList(Collections.singletonList(skuCode));
	}

	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? new ArrayList<PcsSkuCategoryVO>() : pcsSkuCategoryMapper.selectBySkuCodes(skuCodes, FRONT_CATEGORY);
	}

	/**
	 * The category of the code and those below it, whose codes start with it.
	 */
	public List<PcsSkuCategoryVO> findSkuCategoryByCodeAndRightLikeCode(String code) {
		// Not guarded: the code goes straight to the mapper, even when it is null.
		return pcsSkuCategoryMapper.selectByCodePrefix(code);
	}

	public List<Long> findProductIdsBySkuCodes(List<String> skuCodes) {
		return CollectionUtils.isEmpty(skuCodes) ? new ArrayList<Long>() : pcsSkuMapper.selectProductIdsBySkuCodes(skuCodes);
	}

	public List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> ids) {
		return CollectionUtils.isEmpty(ids) ? new ArrayList<Long>() : pcsSkuCategoryMapper.selectProductIdsByRelationIds(ids);
	}

	public List<Long> findFrontCategoryIdListByBackCategoryId(Long backCategoryId) {
		// Not guarded: a null id is passed through to the mapper.
		return pcsSkuCategoryMapper.selectFrontIdsByBackId(backCategoryId);
	}

	public Integer countOfFrontCategoryRelation(PcsSkuCategoryRelationCond cond) {
		// Counts only front-category links matching the condition.
		return pcsSkuCategoryMapper.countRelations(cond, FRONT_CATEGORY);
	}

	public int addFrontCategoryRelation(PcsSkuCategoryRelation relation) {
		return pcsSkuCategoryMapper.insertRelation(relation);
	}

	public List<PcsSkuCategoryRelation> findFrontCategoryRelation(PcsSkuCategoryRelationCond cond) {
		return pcsSkuCategoryMapper.selectRelations(cond, FRONT_CATEGORY);
	}

	public List<PcsSkuCategoryRelation> findBackCategoryRelationList(PcsSkuCategoryRelationCond cond) {
		return pcsSkuCategoryMapper.selectRelations(cond, BACK_CATEGORY);
	}

	public void deleteFrontCategoryRelationList(List<Long> ids) {
		// A null or empty list returns without deleting, and the deleted count is never reported.
		if (CollectionUtils.isNotEmpty(ids)) {
			pcsSkuCategoryMapper.deleteRelations(ids);
		}
	}
}
