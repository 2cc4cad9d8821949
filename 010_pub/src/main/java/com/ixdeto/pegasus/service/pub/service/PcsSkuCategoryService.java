/*
 * Category lookups and relation changes for SKUs. It loads PcsSkuCategory records by id, returns
 * category VOs for one SKU code or a list, and maps SKU codes or front relation ids to product
 * ids.
 */
package com.ixdeto.pegasus.service.pub.service;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategoryRelation;

import java.util.List;

public interface PcsSkuCategoryService {

	public List<PcsSkuCategory> findByIds(List<Long> ids);
	
	/***
	 * 根据默认品类ID查询列表
	 * @param ids
	 * @return
	 */
	public List<PcsSkuCategory> findBackCategoriesByIds(List<Long> ids);
	
	public PcsSkuCategoryVO findById(Long id);
	
	
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCode(String skuCode);
	
	public List<PcsSkuCategoryVO> findFrontCategoriesBySkuCodeList(List<String> skuCodeList);
	
	public List<PcsSkuCategoryVO> findByCodeAndRightLikeCode(String source);
	
	public List<Long> findProductIdsBySkuCodes(List<String> skuCodes);

	public List<Long> findProductIdsByCategoryFrontRelationIds(List<Long> frontRelationIds);

	/**
	 * Save and delete both take a PcsSkuCategoryRelation and return void, so no success flag comes
	 * back to the caller.
	 */
	public void saveFrontCategoryRelationByBack(PcsSkuCategoryRelation relation);

	public void deleteFrontCategoryRelationByBack(PcsSkuCategoryRelation relation);
	
	/**
	 * Front and back relation queries share one condition type, PcsSkuCategoryRelationCond.
	 */
	public List<PcsSkuCategoryRelation> findFrontCategoryRelation(PcsSkuCategoryRelationCond cond);
	public List<PcsSkuCategoryRelation> findBackCategoryRelation(PcsSkuCategoryRelationCond cond);
	
}
