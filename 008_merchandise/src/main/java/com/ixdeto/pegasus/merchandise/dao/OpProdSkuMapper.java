/*
 * MyBatis statements over product spv rows behind OpProdSkuDomain: writes by primary key or
 * product, lookups by SKU code or condition, and the storefront reads that fill PsSpvVO and its
 * sub-SKUs.
 */
package com.ixdeto.pegasus.merchandise.dao;

import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.cond.PcsProdSkuCond;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PsSkuCombinationVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OpProdSkuMapper {

	int insert(OpProdSku record);

	int updateByPrimaryKeySelective(OpProdSku record);

	int deleteByPrimaryKey(Long id);

	int deleteByProductId(Long productId);

	OpProdSku selectByPrimaryKey(Long id);

	List<OpProdSku> selectByProductIds(@Param("productIds") List<Long> productIds);

	List<OpProdSku> selectBySkuCode(String skuCode);

	List<OpProdSku> selectAll();

	/**
	 * Returns a boxed Integer, so a SKU code with no row yields null, and unboxing it unchecked
	 * would throw.
	 */
	Integer getProductIdByskuCode(String skuCode);

	List<String> getALLSkuCode();

	List<OpProdSkuVO> selectVOByCond(PcsProdSkuCond cond);

	List<OpSpvVO> selectSpvByCond(OpSpvCond cond);

	List<Long> selectProductIdsBySkuCodes(@Param("skuCodes") List<String> skuCodes);

	/**
	 * Takes the ids and the product and SKU codes together, matching findPsSpvs, which looks up
	 * either by ids or by those codes.
	 */
	List<PsSpvVO> selectPsSpvs(@Param("spvIds") List<Long> spvIds, @Param("productCode") String productCode,
			@Param("skuCode") String skuCode);

	/**
	 * Loads the sub-SKUs of one combined spv, the element type of PsSpvVO.skuCombinationList.
	 */
	List<PsSkuCombinationVO> selectPsSkuCombinations(Long spvId);
}
