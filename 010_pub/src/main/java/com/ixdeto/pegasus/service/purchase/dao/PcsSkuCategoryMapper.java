package com.ixdeto.pegasus.service.purchase.dao;

import com.ixdeto.pegasus.merchandise.cond.PcsSkuCategoryRelationCond;
import com.ixdeto.pegasus.merchandise.vo.PcsSkuCategoryVO;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategory;
import com.ixdeto.pegasus.service.purchase.model.PcsSkuCategoryRelation;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * SKU categories (table pcs_sku_category, type 1 front, 2 back), the SKUs' links to them
 * (pcs_sku_category_relation) and the front categories of each back category
 * (pcs_front_back_category). A null type means either.
 */
public interface PcsSkuCategoryMapper {

	List<PcsSkuCategory> selectByIds(@Param("ids") List<Long> ids, @Param("type") Integer type);

	PcsSkuCategoryVO selectById(Long id);

	/**
	 * The categories whose code starts with the given one, itself included.
	 */
	List<PcsSkuCategoryVO> selectByCodePrefix(String code);

	List<PcsSkuCategoryVO> selectBySkuCodes(@Param("skuCodes") List<String> skuCodes, @Param("type") Integer type);

	List<PcsSkuCategory> selectModelsBySkuCode(@Param("skuCode") String skuCode, @Param("type") Integer type);

	List<Long> selectFrontIdsByBackId(Long backCategoryId);

	List<PcsSkuCategoryRelation> selectRelations(@Param("cond") PcsSkuCategoryRelationCond cond, @Param("type") Integer type);

	int countRelations(@Param("cond") PcsSkuCategoryRelationCond cond, @Param("type") Integer type);

	int insertRelation(PcsSkuCategoryRelation relation);

	int deleteRelations(@Param("ids") List<Long> ids);

	/**
	 * The ids of the OP products that hold the SKUs of these category links.
	 */
	List<Long> selectProductIdsByRelationIds(@Param("ids") List<Long> ids);
}
