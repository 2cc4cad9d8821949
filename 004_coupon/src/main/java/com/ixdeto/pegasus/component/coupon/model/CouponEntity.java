/*
 * Mirrors one COUPON row with nullable wrapper fields. DefaultCouponImpl holds the same nine
 * columns plus the loaded sample and a nick name, with used and valid as primitives.
 */
package com.ixdeto.pegasus.component.coupon.model;

import java.util.Date;

/**
 * A row of COUPON: one coupon issued from a sample to its owner.
 */
public class CouponEntity {
    private Long id;
    private Long couponSampleId;
    /**
     * Filtered by CouponEntityExample.andOwnerIdEqualTo, the only condition that class offers.
     */
    private Long ownerId;
    /**
     * Boolean here but boolean in DefaultCouponImpl, so a null value throws NullPointerException
     * if it is unboxed into setUsed.
     */
    private Boolean isUsed;
    /**
     * The same unboxing rule applies; in DefaultCouponImpl this flag and isUsed, together with
     * expiry, decide isAvailable.
     */
    private Boolean isValid;
    private String note;
    private Date startTime;
    private Date expireTime;
    private Date createTime;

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

    public Boolean getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

    public Boolean getIsValid() {
        return isValid;
    }

    public void setIsValid(Boolean isValid) {
        this.isValid = isValid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
