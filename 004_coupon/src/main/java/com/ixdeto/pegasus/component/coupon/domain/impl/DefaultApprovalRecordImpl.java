/*
 * Holds one approval decision with the same eleven fields as ApprovalRecordEntity, except that the
 * approval level and result are enum constants instead of Integer ids. Every getter overrides
 * ApprovalRecord, while the setters exist only on this class, so code that holds a record through
 * the interface can read it but not change it.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.ApprovalRecord;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalLevel;
import com.ixdeto.pegasus.component.coupon.enums.CouponApprovalResult;

import java.util.Date;

/**
 * An approval decision as stored.
 */
public class DefaultApprovalRecordImpl implements ApprovalRecord {

	private Long id;
	/**
	 * With type, this is the lookup key: ApprovalRecordServiceImpl.listApprovalRecordByPendingId
	 * asks for records by this id and a type.
	 */
	private Long pendingId;
	private String pendingCode;
	private Integer campaignState;
	/**
	 * Second half of the lookup key with pendingId; ApprovalRecordEntityExample offers the
	 * matching filter on the type column.
	 */
	private Integer type;
	private CouponApprovalLevel couponApprovalLevel;
	/**
	 * AGREE or REJECT, whose ids are 1 and 2, which is the Integer form ApprovalRecordEntity holds
	 * in its field of the same name.
	 */
	private CouponApprovalResult couponApprovalResult;
	private String opinion;
	private String nickName;
	private Long creatorId;
	private Date createTime;

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getPendingId() {
		return pendingId;
	}

	public void setPendingId(Long pendingId) {
		this.pendingId = pendingId;
	}

	@Override
	public String getPendingCode() {
		return pendingCode;
	}

	public void setPendingCode(String pendingCode) {
		this.pendingCode = pendingCode;
	}

	@Override
	public Integer getCampaignState() {
		return campaignState;
	}

	public void setCampaignState(Integer campaignState) {
		this.campaignState = campaignState;
	}

	@Override
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	@Override
	public CouponApprovalLevel getCouponApprovalLevel() {
		return couponApprovalLevel;
	}

	public void setCouponApprovalLevel(CouponApprovalLevel couponApprovalLevel) {
		this.couponApprovalLevel = couponApprovalLevel;
	}

	@Override
	public CouponApprovalResult getCouponApprovalResult() {
		return couponApprovalResult;
	}

	public void setCouponApprovalResult(CouponApprovalResult couponApprovalResult) {
		this.couponApprovalResult = couponApprovalResult;
	}

	@Override
	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
	}

	@Override
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Override
	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	@Override
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
