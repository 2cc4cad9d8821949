/*
 * Holds one watermark bound to a product through prodId, with code, name, picture address and an
 * Integer active flag. All fields start as null.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * A watermark shown on a product picture.
 */
public class OpWatermarkVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long prodId;
	private String code;
	private String name;
	/**
	 * Stored as a plain String, with no format or reachability check.
	 */
	private String picUrl;
	/**
	 * Null when unset. No allowed values are checked.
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Integer getActive() {
		return active;
	}

	public void setActive(Integer active) {
		this.active = active;
	}
}
