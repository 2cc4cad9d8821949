/*
 * Mirrors one approval_record row field by field, with the approval level and result kept as
 * Integer ids and every field nullable. DefaultApprovalRecordImpl carries the same eleven fields
 * with the level and result as enum constants.
 */
package com.ixdeto.pegasus.component.coupon.model;

import java.util.Date;

/**
 * A row of approval_record: one approval decision on a coupon sample or campaign.
 */
public class ApprovalRecordEntity {
    /**
     * Every field uses a wrapper type, so a column left empty reads back as null rather than as 0
     * or false.
     */
    private Long id;
    /**
     * Matched against column pending_id by ApprovalRecordEntityExample.andPendingIdEqualTo.
     */
    private Long pendingId;
    private String pendingCode;
    private Integer campaignState;
    /**
     * Matched against column type by andTypeEqualTo; together with pendingId it forms the lookup
     * the approval service offers.
     */
    private Integer type;
    /**
     * Holds as an Integer what DefaultApprovalRecordImpl holds as a CouponApprovalLevel; it may be
     * null, so unboxing it without a check throws NullPointerException.
     */
    private Integer couponApprovalLevel;
    /**
     * 1 for AGREE and 2 for REJECT, per CouponApprovalResult; any other value matches no constant.
     */
    private Integer couponApprovalResult;
    private String opinion;
    private String nickName;
    private Long creatorId;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getPendingId() {
        return pendingId;
    }

    public void setPendingId(Long pendingId) {
        this.pendingId = pendingId;
    }

    public String getPendingCode() {
        return pendingCode;
    }

    public void setPendingCode(String pendingCode) {
        this.pendingCode = pendingCode;
    }

    public Integer getCampaignState() {
        return campaignState;
    }

    public void setCampaignState(Integer campaignState) {
        this.campaignState = campaignState;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCouponApprovalLevel() {
        return couponApprovalLevel;
    }

    public void setCouponApprovalLevel(Integer couponApprovalLevel) {
        this.couponApprovalLevel = couponApprovalLevel;
    }

    public Integer getCouponApprovalResult() {
        return couponApprovalResult;
    }

    public void setCouponApprovalResult(Integer couponApprovalResult) {
        this.couponApprovalResult = couponApprovalResult;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
