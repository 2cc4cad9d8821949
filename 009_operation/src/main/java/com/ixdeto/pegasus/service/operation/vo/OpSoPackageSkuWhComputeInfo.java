/*
 * Pairs a warehouse code with a quantity per SKU code.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.HashMap;
import java.util.Map;

public class OpSoPackageSkuWhComputeInfo {

	private String warehouseCode;
	private Map<String, Integer> skuQtMap;
	
	public OpSoPackageSkuWhComputeInfo(String warehouseCode, Map<String, Integer> skuQtMap) {
		this.warehouseCode = warehouseCode;
		this.skuQtMap = skuQtMap;
	}
	
	public String getWarehouseCode() {
		return this.warehouseCode;
	}

	/**
	 * Returns a fresh copy, so callers cannot change the stored map; a null map makes this throw
	 * NullPointerException.
	 */
	public Map<String, Integer> getSkuQtMap() {
		return new HashMap<String, Integer>(this.skuQtMap);
	}	
}
