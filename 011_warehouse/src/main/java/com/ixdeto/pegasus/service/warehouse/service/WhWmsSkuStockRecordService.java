/*
 * Declares create, update and find-by-id for sku stock record VOs; create returns a VO while
 * update returns a boxed Boolean.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockRecordVO;

public interface WhWmsSkuStockRecordService {

	WhWmsSkuStockRecordVO create(WhWmsSkuStockRecordVO whWmsSkuStockRecordVO);

	Boolean update(WhWmsSkuStockRecordVO whWmsSkuStockRecordVO);

	WhWmsSkuStockRecordVO findById(Long id);
	
}
