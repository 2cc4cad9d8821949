/*
 * Carries the caller's context for campaign matching: access way, member level, discounts,
 * campaign and scope ids, states and paging. Every field except matchCampaign starts as null.
 * buildCond is the only helper, and it fills just the two caller fields. Setters store references
 * as given, with no validation.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Who asks for campaign prices: access way, member level and the discounts to apply.
 */
public class PsMatchCampaignCond implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only field with a default. It reads false until a setter changes it, and it can
	 * still become null if setMatchCampaign(null) is called.
	 */
	private Boolean matchCampaign = false;
	private Integer accessWay;
	private Integer memberLevel;
	private BigDecimal discount;
	private BigDecimal bdDiscount;
	private List<Long> campaignIds;
	private List<Integer> productScopeIds;
	private List<Integer> states;
	/**
	 * pagenum and currpage are both unchecked Integers, so null means unset and any value,
	 * including zero or negative, is kept as given.
	 */
	private Integer pagenum;
	private Integer currpage;

	/**
	 * Creates a new instance and sets only accessWay and memberLevel, leaving everything else at
	 * its default. For example, buildCond(2, null) gives accessWay 2, memberLevel null,
	 * matchCampaign false, and null lists. Because it always creates a PsMatchCampaignCond, it
	 * cannot produce a subclass such as PsProductCond.
	 */
	public static PsMatchCampaignCond buildCond(Integer accessWay, Integer memberLevel) {
		PsMatchCampaignCond cond = new PsMatchCampaignCond();
		cond.setAccessWay(accessWay);
		cond.setMemberLevel(memberLevel);
		return cond;
	}

	public Boolean getMatchCampaign() {
		return matchCampaign;
	}

	public void setMatchCampaign(Boolean matchCampaign) {
		this.matchCampaign = matchCampaign;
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

	public List<Long> getCampaignIds() {
		return campaignIds;
	}

	public void setCampaignIds(List<Long> campaignIds) {
		this.campaignIds = campaignIds;
	}

	public List<Integer> getProductScopeIds() {
		return productScopeIds;
	}

	public void setProductScopeIds(List<Integer> productScopeIds) {
		this.productScopeIds = productScopeIds;
	}

	public List<Integer> getStates() {
		return states;
	}

	public void setStates(List<Integer> states) {
		this.states = states;
	}

	public Integer getPagenum() {
		return pagenum;
	}

	public void setPagenum(Integer pagenum) {
		this.pagenum = pagenum;
	}

	public Integer getCurrpage() {
		return currpage;
	}

	public void setCurrpage(Integer currpage) {
		this.currpage = currpage;
	}
}
