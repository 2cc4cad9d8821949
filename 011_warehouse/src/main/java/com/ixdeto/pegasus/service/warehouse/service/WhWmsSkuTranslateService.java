/*
 * Declares one sku translate operation that takes a WhWmsSkuTranslateVO and returns a boolean
 * outcome.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuTranslateVO;

public interface WhWmsSkuTranslateService {
	
	public boolean skuTranslate(WhWmsSkuTranslateVO skuTranslateVO);	
	
}
