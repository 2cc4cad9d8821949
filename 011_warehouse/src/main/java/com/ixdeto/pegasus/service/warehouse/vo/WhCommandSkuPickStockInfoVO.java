/*
 * Holds one SKU's picking state within a command: its codes, an enough flag that starts false, and
 * the stock rows it may be picked from. The stock list stays null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.util.List;

public class WhCommandSkuPickStockInfoVO {
	
	private String skuCode;
	
	private String code;

	private boolean enough = false;
	
	private List<WhWmsSkuStockVO> stockList;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isEnough() {
		return enough;
	}

	public void setEnough(boolean enough) {
		this.enough = enough;
	}

	public List<WhWmsSkuStockVO> getStockList() {
		return stockList;
	}

	public void setStockList(List<WhWmsSkuStockVO> stockList) {
		this.stockList = stockList;
	}
}
