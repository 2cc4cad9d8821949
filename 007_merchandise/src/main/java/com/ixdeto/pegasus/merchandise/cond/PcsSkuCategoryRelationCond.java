/*
 * Serializable bean with a SKU code, a single category id and a list of ids, each null until set.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of SKU-category bindings.
 */
public class PcsSkuCategoryRelationCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuCode;
	private Long categoryId;
	/**
	 * A separate field from categoryId: setting one leaves the other unchanged, and the list is
	 * not copied.
	 */
	private List<Long> idList;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public List<Long> getIdList() {
		return idList;
	}

	public void setIdList(List<Long> idList) {
		this.idList = idList;
	}
}
