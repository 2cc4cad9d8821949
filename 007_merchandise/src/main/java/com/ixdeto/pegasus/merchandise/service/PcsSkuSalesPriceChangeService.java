/*
 * Lists the price-change records of one SKU code that have a given status; status is a boxed
 * Integer.
 */
package com.ixdeto.pegasus.merchandise.service;

import com.ixdeto.pegasus.merchandise.vo.PcsSkuSalesPriceChangeVO;

import java.util.List;

public interface PcsSkuSalesPriceChangeService {
	
	public List<PcsSkuSalesPriceChangeVO> findByCodeAndStatus(String skuCode, Integer status);

}
