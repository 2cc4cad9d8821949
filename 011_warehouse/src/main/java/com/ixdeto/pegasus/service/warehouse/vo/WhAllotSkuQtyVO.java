/*
 * Pairs a SKU code with an Integer count held in a field named quality. Both are null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhAllotSkuQtyVO {

	private String skuCode;
	
	private Integer quality;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}
	
	
}
