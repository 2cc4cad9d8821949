/*
 * Holds filters for SKU lookups: one code or a list of codes, supplier, brand and category ids,
 * and a page number. All fields start as null, and the setters store values and list references
 * unchanged.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of public SKUs.
 */
public class PsSkuCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuCode;
	/**
	 * skuCode and skuCodes may both be set, and this class does not merge or prefer either one.
	 */
	private List<String> skuCodes;
	/**
	 * These ids are Strings, so callers with numeric ids must convert them first.
	 */
	private String supplierId;
	private String brandId;
	private String categoryId;
	/**
	 * A null pagenum means no page was given. Values are not range-checked.
	 */
	private Integer pagenum;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public void setSkuCodes(List<String> skuCodes) {
		this.skuCodes = skuCodes;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Integer getPagenum() {
		return pagenum;
	}

	public void setPagenum(Integer pagenum) {
		this.pagenum = pagenum;
	}
}
