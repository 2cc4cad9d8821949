/*
 * Bundles the category, brand and label lists that are passed around together, with plain
 * accessors.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.List;

public class PcsSkuCategoryBrandLabelVO implements Serializable{

	/**
	 * These three fields have no access modifier, so classes in this package can read and write
	 * them directly, bypassing the setters.
	 */
	List<PcsSkuCategoryVO> categoryList;
	List<PcsBrandVO> brands;
	List<OpLabelVO> labels;
	
	public List<PcsSkuCategoryVO> getCategoryList() {
		return categoryList;
	}
	public void setCategoryList(List<PcsSkuCategoryVO> categoryList) {
		this.categoryList = categoryList;
	}
	public List<PcsBrandVO> getBrands() {
		return brands;
	}
	public void setBrands(List<PcsBrandVO> brands) {
		this.brands = brands;
	}
	public List<OpLabelVO> getLabels() {
		return labels;
	}
	public void setLabels(List<OpLabelVO> labels) {
		this.labels = labels;
	}
	
}
