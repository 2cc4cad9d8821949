/*
 * Holds one coupon code: the code string, its rule id, a status, an owning member and level, and a
 * start and end time. The plain accessors do no validation, and OpCouponCodeExample finds codes by
 * their string or by rule id.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpCouponCode {
    /**
     * Ties the code to a rule's id, which is what andCouponRuleIdEqualTo filters on when all codes
     * of one rule are listed.
     */
    private Long couponRuleId;
    private String code;
    /**
     * Nothing here checks that startTime comes before endTime. Both getters return the stored Date
     * objects, not copies.
     */
    private Date startTime;
    /**
     * A plain Integer with no constants defined here, so any number or null can be stored.
     */
    private Integer codeStatus;
    private Long id;
    private Long memberId;
    private Date endTime;
    private Integer memberLevel;

    public Long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(Long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Integer getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(Integer codeStatus) {
        this.codeStatus = codeStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }
}
