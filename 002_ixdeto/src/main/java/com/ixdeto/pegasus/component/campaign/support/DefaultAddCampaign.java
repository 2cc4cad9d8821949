/*
 * Mutable bean that implements AddCampaign. It holds a campaign's settings, schedule, targeting
 * lists, sections, products and advance-sale fields, filled through its setters. Getters return
 * the stored fields as they are. Several fields start with defaults, so their getters return a
 * value rather than null before any setter runs; all other fields stay null until set.
 */
package com.ixdeto.pegasus.component.campaign.support;

import com.ixdeto.pegasus.component.campaign.AddCampaign;
import com.ixdeto.pegasus.component.campaign.CampaignProduct;
import com.ixdeto.pegasus.component.campaign.CampaignSection;
import com.ixdeto.pegasus.component.campaign.CampaignSectionProduct;

import java.util.Date;
import java.util.List;

public class DefaultAddCampaign implements AddCampaign{
	private Long id;
	private Integer discountType;
	private String name;
	private String title;
	private Date startTime;
	private Date expireTime;
	/**
	 * Integer codes kept as given; null until setAccessWays or setMemberLevels is called, so
	 * callers must handle a null list as well as an empty one.
	 */
	private List<Integer> accessWays;
	private List<Integer> memberLevels;
	private Integer productScope;
	private List<Long> categories;
	/**
	 * The section, section-product and product lists are held by reference: a setter keeps the
	 * caller's list, and a getter hands back that same list, so changes made on either side show
	 * in both.
	 */
	private List<CampaignSection> sectionList;
	private List<CampaignSectionProduct> sectionProductList;
	private List<CampaignProduct> productList;
	/**
	 * Defaulting to false means getCumulative returns false, not null, when nothing was set.
	 */
	private Boolean cumulative = false;
	/**
	 * -1 is the value getCreatorId returns when no creator was ever assigned; a caller that needs
	 * a real id has to check for it.
	 */
	private Long creatorId = -1L;
	private String code;
	/**
	 * A new instance starts at version 0 until setVersion changes it.
	 */
	private Integer version = 0;
	/**
	 * Boolean here, while the section and section-product types expose getTemp as Integer; the two
	 * are not interchangeable.
	 */
	private Boolean temp = false;
	/**
	 * Defaults to 0 so the getter never returns null unless setCrossBorderFlag(null) is called.
	 */
	private Integer crossBorderFlag = 0;
	private Integer factorType;
	/**
	 * Defaults to 0, while the other advance fields (name, titles, start and end times) stay null
	 * until set.
	 */
	private Integer advance = 0;
	private String advanceName;
	private String advanceTitle;
	private Date advanceStartTime;
	private Date advanceEndTime;
	private String advancePriceTitle;
	/**
	 * Both amounts have no default and stay null until set, so unboxing them to int would throw
	 * NullPointerException.
	 */
	private Integer panicBuyAmount;
	private Integer limitAmount;
	/**
	 * No default; null until setOptionFlag is called.
	 */
	private Integer optionFlag;
	

	@Override
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Integer getDiscountType() {
		return discountType;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public Date getExpireTime() {
		return expireTime;
	}

	@Override
	public List<Integer> getAccessWays() {
		return accessWays;
	}

	@Override
	public List<Integer> getMemberLevels() {
		return memberLevels;
	}

	@Override
	public Integer getProductScope() {
		return productScope;
	}

	@Override
	public List<Long> getCategories() {
		return categories;
	}

	@Override
	public Boolean getCumulative() {
		return cumulative;
	}

	@Override
	public List<CampaignSection> getSectionList() {
		return sectionList;
	}

	@Override
	public List<CampaignSectionProduct> getSectionProductList() {
		return sectionProductList;
	}

	@Override
	public List<CampaignProduct> getProductList() {
		return productList;
	}

	@Override
	public Long getCreatorId() {
		return creatorId;
	}

	public void setDiscountType(Integer discountType) {
		this.discountType = discountType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	/**
	 * Stores the given reference itself, so a caller that later edits the list changes this
	 * campaign too.
	 */
	public void setAccessWays(List<Integer> accessWays) {
		this.accessWays = accessWays;
	}

	public void setMemberLevels(List<Integer> memberLevels) {
		this.memberLevels = memberLevels;
	}

	public void setProductScope(Integer productScope) {
		this.productScope = productScope;
	}

	public void setCategories(List<Long> categories) {
		this.categories = categories;
	}

	public void setCumulative(Boolean cumulative) {
		this.cumulative = cumulative;
	}

	public void setSectionList(List<CampaignSection> sectionList) {
		this.sectionList = sectionList;
	}

	public void setSectionProductList(List<CampaignSectionProduct> sectionProductList) {
		this.sectionProductList = sectionProductList;
	}

	public void setProductList(List<CampaignProduct> productList) {
		this.productList = productList;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	@Override
	public String getCode() {
		return code;
	}

	@Override
	public Integer getVersion() {
		return version;
	}

	@Override
	public Boolean getTemp() {
		return temp;
	}

	public void setTemp(Boolean temp) {
		this.temp = temp;
	}

	@Override
	public Integer getCrossBorderFlag() {
		return this.crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}
	
	/**
	 * Returns an Integer code with no default, unlike the advance flag below, which starts at 0.
	 */
	public Integer getFactorType() {
		return factorType;
	}

	public void setFactorType(Integer factorType) {
		this.factorType = factorType;
	}
	
	public Integer getAdvance() {
		return advance;
	}

	public void setAdvance(Integer advance) {
		this.advance = advance;
	}
	
	public String getAdvanceName() {
		return advanceName;
	}

	public void setAdvanceName(String advanceName) {
		this.advanceName = advanceName;
	}

	@Override
	public String getAdvanceTitle() {
		return advanceTitle;
	}

	public void setAdvanceTitle(String advanceTitle) {
		this.advanceTitle = advanceTitle;
	}

	@Override
	public Date getAdvanceStartTime() {
		return advanceStartTime;
	}

	public void setAdvanceStartTime(Date advanceStartTime) {
		this.advanceStartTime = advanceStartTime;
	}

	@Override
	public Date getAdvanceEndTime() {
		return advanceEndTime;
	}

	public void setAdvanceEndTime(Date advanceEndTime) {
		this.advanceEndTime = advanceEndTime;
	}

	@Override
	public String getAdvancePriceTitle() {
		return advancePriceTitle;
	}

	public void setAdvancePriceTitle(String advancePriceTitle) {
		this.advancePriceTitle = advancePriceTitle;
	}

	@Override
	public Integer getLimitAmount() {
		return limitAmount;
	}

	public void setLimitAmount(Integer limitAmount) {
		this.limitAmount = limitAmount;
	}

	@Override
	public Integer getPanicBuyAmount() {
		return panicBuyAmount;
	}

	public void setPanicBuyAmount(Integer panicBuyAmount) {
		this.panicBuyAmount = panicBuyAmount;
	}

	@Override
	public Integer getOptionFlag() {
		return optionFlag;
	}

	public void setOptionFlag(Integer optionFlag) {
		this.optionFlag = optionFlag;
	}
}
