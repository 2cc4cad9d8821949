/*
 * Declares the product SKU service. Create, update and both deletes are marked @Transactional,
 * with deleteByProdId removing the SKUs of one product. Reads find SKUs by product id, by a list
 * of product ids or by SKU code, or return them all.
 */
package com.ixdeto.pegasus.service.operation.service;

import com.ixdeto.pegasus.merchandise.model.OpProdSku;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * desc : @see 商品SKU Service , SKU属于商品, SKU用于实际销售
 * <p>
 */
public interface OpProdSkuService {


    @Transactional
    public boolean create(OpProdSku record);

    @Transactional
    public boolean update(OpProdSku record);

    @Transactional
    public boolean deleteById(Long id);

    /**
     * 根据商品ID删除所有SKU
     *
     * @param id
     * @return
     */
    @Transactional
    public boolean deleteByProdId(Long id);

    List<OpProdSku> findByProdId(Long id);

    /**
     * 根据商品的id集合查询对应的sku
     *
     * @param prodIds
     * @return
     */
    public List<OpProdSku> findByProdIds(List<Long> prodIds);

    List<OpProdSku> findBySkuCode(String skuCode);

    List<OpProdSku> findAll();


}
