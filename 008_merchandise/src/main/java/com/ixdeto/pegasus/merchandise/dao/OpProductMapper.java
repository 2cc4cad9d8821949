/*
 * MyBatis statements over operation-side products behind OpProductDomain: example-based and
 * selective writes, lookups by code, criteria or SKU, and queries that turn campaign, code,
 * category, brand or trade-type filters into product id lists. Methods taking a Map read whatever
 * keys the caller puts in it, while the others name their arguments with @Param.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.OpProductCond;
import com.ixdeto.pegasus.merchandise.model.OpProduct;
import com.ixdeto.pegasus.merchandise.model.OpProductExample;
import com.ixdeto.pegasus.merchandise.vo.OpProductExcelVO;
import com.ixdeto.pegasus.merchandise.vo.OpProductVO;
import com.ixdeto.pegasus.merchandise.vo.OpTagVO;
import com.ixdeto.pegasus.merchandise.vo.OpWatermarkVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OpProductMapper {

	int insert(OpProduct record);

	int updateByPrimaryKeySelective(OpProduct record);

	int updateByExampleSelective(@Param("record") OpProduct record, @Param("example") OpProductExample example);

	int deleteByPrimaryKey(Long id);

	OpProduct selectByPrimaryKey(Long id);

	OpProduct selectByCode(String code);

	List<OpProduct> selectByExample(OpProductExample example);

	/**
	 * The map's keys are chosen by the caller; MyBatis passes a key that the statement uses but
	 * the map lacks as null.
	 */
	List<OpProduct> queryByIds(Map<String, Object> params);

	List<OpProduct> findByCriteria(OpProductCond cond);

	List<OpProduct> findBySkuCode(@Param("skuCode") String skuCode);

	List<OpProduct> findNoCombinedProdByCodeOrName(@Param("nameOrCode") String nameOrCode);

	List<OpProductExcelVO> findExportListByCriteria(OpProductCond cond);

	List<OpProductVO> findCombinedProdAuditList(OpProductCond cond);

	List<OpProduct> listProdMat(Map<String, Object> params);

	List<OpWatermarkVO> queryWatermarksByParams(Map<String, Object> params);

	List<OpTagVO> queryTagsByParams(Map<String, Object> params);

	List<Long> findProdWatermarkProdIdsByParams(Map<String, Object> params);

	List<Long> findProdTagProdIdsByParams(Map<String, Object> params);

	List<Long> findProductIdsByCampaignIds(Map<String, Object> params);

	List<Long> findProductIdsByCodes(Map<String, Object> params);

	List<Long> findProductIdsByCategoryIds(@Param("categoryIds") List<Integer> categoryIds);

	List<Long> findProductIdsByBrandIds(@Param("brandIds") List<Integer> brandIds);

	List<Long> findProductIdsByTradeType(@Param("tradeType") int tradeType);

	/**
	 * Boxed Long, so a code with no product yields null rather than 0.
	 */
	Long getIdByCode(String code);

	/**
	 * Returns a boxed Integer, as does the next method, so callers must check for null before
	 * comparing or unboxing.
	 */
	Integer getSpecialCategoryByProductId(@Param("productId") Long productId, @Param("categoryIds") List<Integer> categoryIds);

	Integer getOtherCategoryByProductId(@Param("productId") Long productId, @Param("categoryIds") List<Integer> categoryIds);

	Integer getCrossBorderFlagListByCode(@Param("code") String code, @Param("crossBorderFlag") Integer crossBorderFlag);
}
