package com.ixdeto.pegasus.merchandise.IService;

/**
 * One save method that takes a SKU id, a SKU code and a product id.
 */
public interface IProdSkuService {

    public void save(Integer skuId, String skuCode, Integer prodId);

}
