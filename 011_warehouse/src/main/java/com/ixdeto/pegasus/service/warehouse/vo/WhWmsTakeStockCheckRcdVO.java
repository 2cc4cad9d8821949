/*
 * Extends the stock-check record model with a physical warehouse code, a SKU name and status
 * constants: -1 invalid, 1 waiting for check, 2 checked.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsTakeStockCheckRcd;

public class WhWmsTakeStockCheckRcdVO extends WhWmsTakeStockCheckRcd {
	public static final Integer INVALID = -1;
	public static final Integer WATIING_CHECK = 1;
	public static final Integer CHECKED = 2;
	private String physicalWarehouseCode;
	/**
	 * skuName is public as well as having accessors, so it can be read or written directly.
	 */
	public String skuName;
	public String getPhysicalWarehouseCode() {
		return physicalWarehouseCode;
	}
	public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
		this.physicalWarehouseCode = physicalWarehouseCode;
	}
	public String getSkuName() {
		return skuName;
	}
	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}
	
}
