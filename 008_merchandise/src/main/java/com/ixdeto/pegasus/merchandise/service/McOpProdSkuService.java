/*
 * Declares create, update, delete and lookup operations on OpProdSkuVO by id, product id, SKU code
 * or PcsProdSkuCond. create returns a Long, while the updates and deletes report their outcome as
 * a boolean.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.cond.PcsProdSkuCond;
import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;

import java.util.List;

/**
 * The product-SKU bindings (spvs) of products.
 */
public interface McOpProdSkuService {

	Long create(OpProdSkuVO prodSkuVO);

	boolean update(OpProdSkuVO prodSkuVO);

	boolean deleteById(Long id);

	boolean deleteByProdId(Long prodId);

	List<OpProdSkuVO> findByProdId(Long prodId);

	List<OpProdSkuVO> findByProdIds(List<Long> prodIds);

	List<OpProdSkuVO> findBySkuCode(String skuCode);

	Integer getProductIdByskuCode(String skuCode);

	List<OpProdSkuVO> findAll();

	List<String> getALLSkuCode();

	List<OpProdSkuVO> findByPcsProdSkuCond(PcsProdSkuCond pcsProdSkuCond);
}
