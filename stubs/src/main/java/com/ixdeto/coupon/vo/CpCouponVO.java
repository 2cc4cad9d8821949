package com.ixdeto.coupon.vo;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the coupon system's coupon of a member. */
public class CpCouponVO implements Serializable {

    private Long id;
    private Long couponSampleId;
    private Long ownerId;
    private Date expireTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCouponSampleId() {
        return couponSampleId;
    }

    public void setCouponSampleId(Long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }
}
