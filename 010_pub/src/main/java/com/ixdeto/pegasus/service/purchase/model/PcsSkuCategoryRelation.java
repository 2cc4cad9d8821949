package com.ixdeto.pegasus.service.purchase.model;

/**
 * Links a SKU to a category (table pcs_sku_category_relation); front or back as its category is.
 */
public class PcsSkuCategoryRelation {

	private Long id;
	private String skuCode;
	private Long categoryId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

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
}
