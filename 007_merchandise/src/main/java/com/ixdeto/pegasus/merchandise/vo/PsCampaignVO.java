/*
 * Describes a campaign for pricing: identity and titles, state and approval state, start, expire
 * and advance-start times, discount type, product scope, flags, the access ways and member levels
 * it targets, and its threshold sections. equals and hashCode read only id, so sets of campaigns
 * deduplicate by id and ignore every other field. All fields are set by callers. Nothing here
 * checks that times are ordered or that the sections fit the discount type.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.util.Date;
import java.util.List;

/**
 * A campaign as product pricing sees it. Two campaigns are equal when their ids are.
 */
public class PsCampaignVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	private Long id;
	private String code;
	private String name;
	private String title;
	private Integer state;
	private Integer approvalState;
	/**
	 * Nothing checks that startTime, expireTime and advanceStartTime are ordered or non-null. The
	 * getters return these same mutable Date instances.
	 */
	private Date startTime;
	private Date expireTime;
	private Date advanceStartTime;
	private Integer discountTypeId;
	private String discountTypeName;
	private Integer productScopeId;
	private Integer crossBorderFlag;
	private Integer cumulative;
	/**
	 * accessWayIds and memberLevels are lists of Integer codes stored as given, possibly null or
	 * holding duplicates.
	 */
	private List<Integer> accessWayIds;
	private List<Integer> memberLevels;
	/**
	 * Each section is a PsCampaignSectionVO, and the list keeps whatever order the caller stored.
	 */
	private List<PsCampaignSectionVO> campaignSectionList;
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public Integer getApprovalState() {
		return approvalState;
	}

	public void setApprovalState(Integer approvalState) {
		this.approvalState = approvalState;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(Date expireTime) {
		this.expireTime = expireTime;
	}

	public Date getAdvanceStartTime() {
		return advanceStartTime;
	}

	public void setAdvanceStartTime(Date advanceStartTime) {
		this.advanceStartTime = advanceStartTime;
	}

	public Integer getDiscountTypeId() {
		return discountTypeId;
	}

	public void setDiscountTypeId(Integer discountTypeId) {
		this.discountTypeId = discountTypeId;
	}

	public String getDiscountTypeName() {
		return discountTypeName;
	}

	public void setDiscountTypeName(String discountTypeName) {
		this.discountTypeName = discountTypeName;
	}

	public Integer getProductScopeId() {
		return productScopeId;
	}

	public void setProductScopeId(Integer productScopeId) {
		this.productScopeId = productScopeId;
	}

	public Integer getCrossBorderFlag() {
		return crossBorderFlag;
	}

	public void setCrossBorderFlag(Integer crossBorderFlag) {
		this.crossBorderFlag = crossBorderFlag;
	}

	public Integer getCumulative() {
		return cumulative;
	}

	public void setCumulative(Integer cumulative) {
		this.cumulative = cumulative;
	}

	public List<Integer> getAccessWayIds() {
		return accessWayIds;
	}

	public void setAccessWayIds(List<Integer> accessWayIds) {
		this.accessWayIds = accessWayIds;
	}

	public List<Integer> getMemberLevels() {
		return memberLevels;
	}

	public void setMemberLevels(List<Integer> memberLevels) {
		this.memberLevels = memberLevels;
	}

	public List<PsCampaignSectionVO> getCampaignSectionList() {
		return campaignSectionList;
	}

	public void setCampaignSectionList(List<PsCampaignSectionVO> campaignSectionList) {
		this.campaignSectionList = campaignSectionList;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		// instanceof also lets a subclass instance equal this one when the ids match.
		if (!(other instanceof PsCampaignVO)) {
			return false;
		}
		// Two campaigns whose id is still null are equal, and hashCode gives 0 for them, so
		// unsaved campaigns collapse into one entry in a HashSet.
		return java.util.Objects.equals(id, ((PsCampaignVO) other).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
