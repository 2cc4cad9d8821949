/*
 * Serializable bean of nullable storefront search inputs. It holds category codes, keywords,
 * labels and brands in both single-string and list form, two Boolean flags, a DateRange, paging by
 * from and size, and a sort field with its order. The class does no parsing, bounds checking or
 * defaulting. Every value is kept exactly as set, and the lists and the DateRange are held by
 * reference.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Storefront product search.
 */
public class ProdSearchCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> categoryCodes;
	private String keywords;
	/**
	 * labels is a single String and labelIds a list; both can be set at once and nothing
	 * reconciles them, and the same holds for brandId and brandIds.
	 */
	private String labels;
	private String brandId;
	private List<String> labelIds;
	private List<String> brandIds;
	/**
	 * The getters put get before the is prefix (getIsCrossBorder), so bean introspection sees the
	 * properties as isCrossBorder and isNew.
	 */
	private Boolean isCrossBorder;
	private Boolean isNew;
	/**
	 * DateRange is itself Serializable, which serializing this bean needs; a field type that was
	 * not would make writeObject throw NotSerializableException.
	 */
	private DateRange dateRange;
	/**
	 * from and size are Integers with no range check, so a negative or null value passes through
	 * unchanged.
	 */
	private Integer from;
	private Integer size;
	/**
	 * sortField and sortOrder are free strings; any value is accepted here.
	 */
	private String sortField;
	private String sortOrder;

	public List<String> getCategoryCodes() {
		return categoryCodes;
	}

	public void setCategoryCodes(List<String> categoryCodes) {
		this.categoryCodes = categoryCodes;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public List<String> getLabelIds() {
		return labelIds;
	}

	public void setLabelIds(List<String> labelIds) {
		this.labelIds = labelIds;
	}

	public List<String> getBrandIds() {
		return brandIds;
	}

	public void setBrandIds(List<String> brandIds) {
		this.brandIds = brandIds;
	}

	public Boolean getIsCrossBorder() {
		return isCrossBorder;
	}

	public void setIsCrossBorder(Boolean isCrossBorder) {
		this.isCrossBorder = isCrossBorder;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public DateRange getDateRange() {
		return dateRange;
	}

	public void setDateRange(DateRange dateRange) {
		this.dateRange = dateRange;
	}

	public Integer getFrom() {
		return from;
	}

	public void setFrom(Integer from) {
		this.from = from;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
