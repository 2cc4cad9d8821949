/*
 * Holds the filters for a campaign-product search and contains no logic. Every field starts as
 * null, and each getter returns exactly what its setter stored, so a consumer can only recognise
 * an unset filter by its null value. The list setters keep the caller's list reference rather than
 * a copy, so later changes to that list show through the getter.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Products of given campaigns in one channel.
 */
public class PsCampaignSearchCond implements Serializable {

	/**
	 * The version is fixed at 1L. If the fields change without updating it, streams written by an
	 * older layout may still deserialize, but into mismatched fields.
	 */
	private static final long serialVersionUID = 1L;

	private String channelCode;
	/**
	 * Each of these lists may be null or empty, and this class treats the two cases the same: it
	 * stores whatever it is given.
	 */
	private List<Long> campaignIds;
	private List<Integer> scopeIds;
	private List<Integer> discountTypeIds;
	private List<String> categoryCodes;
	private Integer accessWay;
	private Integer memberLevel;
	/**
	 * discount and bdDiscount are independent values. Setting one leaves the other unchanged, and
	 * neither is range-checked.
	 */
	private BigDecimal discount;
	private BigDecimal bdDiscount;
	/**
	 * from and size are stored without any check, so null, zero or negative values pass through to
	 * whatever reads them.
	 */
	private Integer from;
	private Integer size;
	/**
	 * sortField and sortOrder are free strings that are not validated against any set of allowed
	 * values here.
	 */
	private String sortField;
	private String sortOrder;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public List<Long> getCampaignIds() {
		return campaignIds;
	}

	public void setCampaignIds(List<Long> campaignIds) {
		this.campaignIds = campaignIds;
	}

	public List<Integer> getScopeIds() {
		return scopeIds;
	}

	public void setScopeIds(List<Integer> scopeIds) {
		this.scopeIds = scopeIds;
	}

	public List<Integer> getDiscountTypeIds() {
		return discountTypeIds;
	}

	public void setDiscountTypeIds(List<Integer> discountTypeIds) {
		this.discountTypeIds = discountTypeIds;
	}

	public List<String> getCategoryCodes() {
		return categoryCodes;
	}

	public void setCategoryCodes(List<String> categoryCodes) {
		this.categoryCodes = categoryCodes;
	}

	public Integer getAccessWay() {
		return accessWay;
	}

	public void setAccessWay(Integer accessWay) {
		this.accessWay = accessWay;
	}

	public Integer getMemberLevel() {
		return memberLevel;
	}

	public void setMemberLevel(Integer memberLevel) {
		this.memberLevel = memberLevel;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getBdDiscount() {
		return bdDiscount;
	}

	public void setBdDiscount(BigDecimal bdDiscount) {
		this.bdDiscount = bdDiscount;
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
