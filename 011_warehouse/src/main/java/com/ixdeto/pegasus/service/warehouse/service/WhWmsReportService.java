/*
 * Declares stock report queries keyed by warehouse code: stock rows, shelves-level stock rows, and
 * a summary count returned as a String-keyed map of untyped values.
 */
package com.ixdeto.pegasus.service.warehouse.service;

import com.ixdeto.pegasus.service.warehouse.vo.WhWmsSkuStockVO;

import java.util.List;
import java.util.Map;

public interface WhWmsReportService {

	public List<WhWmsSkuStockVO> getStockByWarehouseCode(String warehouseCode);
	
	public Map<String, Object> getStockCountByWarehouseCode(String warehouseCode);

	List<WhWmsSkuStockVO> getShelvesStockByWarehouseCode(String warehouseCode);

}
