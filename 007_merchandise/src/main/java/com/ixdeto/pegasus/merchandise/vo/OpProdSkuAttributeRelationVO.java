/*
 * Pairs a SKU code with an attribute line id, holding the same data as
 * OpProdSkuAttributeRelationInfo.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

public class OpProdSkuAttributeRelationVO implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps the serialized form stable across compatible changes.
	 */
	private static final long serialVersionUID = -5052121496614649866L;

	/** SKU编码*/
	private String skuCode;
	
	/** 属性线路ID*/
	private Integer attributeLineId;
	
	
	public String getSkuCode() {
		return skuCode;
	}
	
	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}
	
	public Integer getAttributeLineId() {
		return attributeLineId;
	}
	
	public void setAttributeLineId(Integer attributeLineId) {
		this.attributeLineId = attributeLineId;
	}

	
}
