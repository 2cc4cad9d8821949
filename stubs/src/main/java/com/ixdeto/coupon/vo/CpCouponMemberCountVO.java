package com.ixdeto.coupon.vo;

import java.io.Serializable;

/** Stand-in for the coupon system's count of a member's expiring coupons. */
public class CpCouponMemberCountVO implements Serializable {

    private Long memberId;
    private Integer total;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
