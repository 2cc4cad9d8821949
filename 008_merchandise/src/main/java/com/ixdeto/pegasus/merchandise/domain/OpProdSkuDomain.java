package com.ixdeto.pegasus.merchandise.domain;

import com.ixdeto.pegasus.merchandise.cond.OpSpvCond;
import com.ixdeto.pegasus.merchandise.cond.PcsProdSkuCond;
import com.ixdeto.pegasus.merchandise.model.OpProdSku;
import com.ixdeto.pegasus.merchandise.vo.OpAttributeVO;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;
import com.ixdeto.pegasus.merchandise.vo.OpSpvVO;
import com.ixdeto.pegasus.merchandise.vo.PsSpvVO;

import java.util.List;
import java.util.Map;

/**
 * The spvs of products: one row per product and SKU, or per combined spv with its sub-SKUs.
 */
public interface OpProdSkuDomain {

	OpProdSku bulidFromVO(OpProdSkuVO vo);

	boolean create(OpProdSku record);

	boolean update(OpProdSku record);

	boolean deleteById(Long id);

	boolean deleteByProdId(Long prodId);

	List<OpProdSku> findByProdId(Long prodId);

	List<OpProdSku> findByProdIds(List<Long> prodIds);

	List<OpProdSku> findBySkuCode(String skuCode);

	List<OpProdSku> findAll();

	Integer getProductIdByskuCode(String skuCode);

	List<String> getALLSkuCode();

	List<OpProdSkuVO> findByPcsProdSkuCond(PcsProdSkuCond cond);

	List<OpSpvVO> findByPcsProdSkuCond(OpSpvCond cond);

	List<OpSpvVO> findSpvCombinedByProdId(Long prodId);

	List<Long> findProductIdsBySkuCodes(List<String> skuCodes);

	/**
	 * Spvs as the storefront shows them, by ids, or by product code and SKU code; combined spvs
	 * carry their sub-SKUs.
	 */
	List<PsSpvVO> findPsSpvs(List<Long> spvIds, String productCode, String skuCode);

	/**
	 * Creates a combined spv with its sub-SKUs; each sub-SKU's attribute values are looked up by
	 * attribute name in attributes.
	 */
	void createCombinedSpv(Map<String, OpAttributeVO> attributes, OpSpvVO spv, Integer prodStatus);

	boolean updateCombinedSpv(OpSpvVO spv, int temProdStatus, int prodStatus);
}
