/*
 * Stores the SKUs that belong to a product and looks them up by one product id, several product
 * ids, SKU code, or all at once.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.OpProdSkuVO;

import java.util.List;

public interface OpProdSkuService {

    public boolean create(OpProdSkuVO vo);

    public boolean update(OpProdSkuVO vo);

    public boolean deleteById(Long id);

	boolean deleteByProdId(Long prodId);

    public List<OpProdSkuVO> findByProdId(Long prodId);

    public List<OpProdSkuVO> findByProdIds(List<Long> prodIds);

    /**
     * Returns a list, so one SKU code can yield several product SKU rows.
     */
    public List<OpProdSkuVO> findBySkuCode(String skuCode);

    public List<OpProdSkuVO> findAll();


}
