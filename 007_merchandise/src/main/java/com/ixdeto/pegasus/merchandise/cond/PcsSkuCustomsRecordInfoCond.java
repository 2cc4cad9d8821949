/*
 * Serializable bean pairing a SKU code with an Integer customs type, both null until set.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters of customs records.
 */
public class PcsSkuCustomsRecordInfoCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuCode;
	/**
	 * Boxed, so an unset type is null rather than 0.
	 */
	private Integer customsType;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getCustomsType() {
		return customsType;
	}

	public void setCustomsType(Integer customsType) {
		this.customsType = customsType;
	}
}
