package com.ixdeto.pegasus.service.operation.model;

public class OpCouponSeq {
    private Long couponRuleId;
    private Long userMemberId;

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
}
