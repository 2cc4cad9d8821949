/*
 * Records one use of a coupon: the rule, the code both as an id and as a string, the member id and
 * nickname, and the time of use. Plain accessors carry the values. OpCouponSeqExample queries them
 * by code string, rule or member.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpCouponSeq {
    private Long couponRuleId;
    private Long userMemberId;
    private Long id;
    private Long couponCodeId;
    /**
     * Stored next to couponCodeId so that uses can be looked up by the code text, which is what
     * andCouponCodeEqualTo filters on.
     */
    private String couponCode;
    private String userMemberNickName;
    /**
     * The getter returns the stored Date, not a copy, so changing the returned object changes this
     * record.
     */
    private Date userTime;

    public Long getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(Long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public Long getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(Long userMemberId) {
        this.userMemberId = userMemberId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponCodeId() {
        return couponCodeId;
    }

    public void setCouponCodeId(Long couponCodeId) {
        this.couponCodeId = couponCodeId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getUserMemberNickName() {
        return userMemberNickName;
    }

    public void setUserMemberNickName(String userMemberNickName) {
        this.userMemberNickName = userMemberNickName;
    }

    public Date getUserTime() {
        return userTime;
    }

    public void setUserTime(Date userTime) {
        this.userTime = userTime;
    }
}
