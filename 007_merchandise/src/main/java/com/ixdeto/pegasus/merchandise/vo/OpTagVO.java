/*
 * Holds one tag attached to a product through prodId, with a code, display name and Integer active
 * flag.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * A tag shown on a product.
 */
public class OpTagVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * Only an id is stored here, not the product itself.
	 */
	private Long prodId;
	private String tagCode;
	private String tagName;
	/**
	 * Null when unset. Allowed values are not checked.
	 */
	private Integer active;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getProdId() {
		return prodId;
	}

	public void setProdId(Long prodId) {
		this.prodId = prodId;
	}

	public String getTagCode() {
		return tagCode;
	}

	public void setTagCode(String tagCode) {
		this.tagCode = tagCode;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}
}
