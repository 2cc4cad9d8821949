/*
 * Mirrors one coupon_code_exchange row, linking an exchanged code to the coupon the member
 * received, that coupon's sample and the member who owns it.
 */
package com.ixdeto.pegasus.component.coupon.model;

import java.util.Date;

/**
 * A row of coupon_code_exchange: a code exchanged by a member for a coupon.
 */
public class CouponCodeExchangeEntity {
    private Long id;
    private String code;
    /**
     * Holds the coupon's id; couponSampleId is kept on the row as well, and
     * CouponCodeExchangeEntityExample filters on it directly.
     */
    private Long couponId;
    private Long couponSampleId;
    /**
     * Filtered by andOwnerIdEqualTo; combined with the sample filter, it selects one member's
     * exchanges of one sample.
     */
    private Long ownerId;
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

    public Long getCouponId() {
        return couponId;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
