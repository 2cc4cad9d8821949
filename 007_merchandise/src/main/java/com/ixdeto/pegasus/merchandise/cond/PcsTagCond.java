/*
 * Serializable bean of four nullable values that link a tag code to a product id or SKU code, plus
 * an active value.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters of tag-product bindings.
 */
public class PcsTagCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tagCode;
	private Long prodId;
	private String skuCode;
	/**
	 * An Integer, unlike the Boolean active in OpAttributeCond, so it holds a number rather than
	 * true or false.
	 */
	private Integer active;

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public Long getProdId() {
		return prodId;
	}

	public void setProdId(Long prodId) {
		this.prodId = prodId;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}
}
