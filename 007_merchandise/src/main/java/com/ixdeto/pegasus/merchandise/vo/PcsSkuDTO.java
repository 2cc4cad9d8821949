/*
 * Carries SKU code, Chinese name, category id, type (numeric and string forms), and the isJit and
 * cross-border flags. Every field starts as null, and none is computed from another.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;

/**
 * Name and flags of a SKU, keyed by its code.
 */
public class PcsSkuDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String nameCn;
	private Long categoryId;
	/**
	 * skuType and skuTypeStr are stored independently, and setting one does not update the other.
	 */
	private Integer skuType;
	private String skuTypeStr;
	/**
	 * An Integer rather than a Boolean, so callers compare against a numeric value, and null means
	 * unset.
	 */
	private Integer isJit;
	/**
	 * Values are stored unchecked. InterestFreeEnum defines codes 0, 1 and 2 under a group of the
	 * same name, but nothing links them here.
	 */
	private Integer crossBorderFlag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getSkuType() {
		return skuType;
	}

	public void setSkuType(Integer skuType) {
		this.skuType = skuType;
	}

	public String getSkuTypeStr() {
		return skuTypeStr;
	}

	public void setSkuTypeStr(String skuTypeStr) {
		this.skuTypeStr = skuTypeStr;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}
}
