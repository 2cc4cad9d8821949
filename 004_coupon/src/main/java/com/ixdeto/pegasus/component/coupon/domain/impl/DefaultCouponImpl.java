/*
 * Holds one issued coupon with its sample and owner, and works out availability from three
 * conditions: unused, marked valid and not expired. Equality and hash come from CouponTemplate and
 * use only the id. Unlike CouponEntity, the used and valid flags are primitives, so they can never
 * be null and they start false.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.CouponSample;

import java.util.Date;

/**
 * A coupon as stored; available while it is unused, valid and not expired.
 */
public class DefaultCouponImpl extends CouponTemplate {

    /**
     * Equality and hash follow this value, so changing it while the coupon sits in a hash-based
     * set or map leaves the coupon unfindable there.
     */
    private Long id;
    private Long couponSampleId;
    private Long ownerId;
    private boolean used;
    /**
     * Defaults to false, so a coupon built without setValid(true) always reports isAvailable as
     * false.
     */
    private boolean valid;
    private String note;
    private Date startTime;
    private Date expireTime;
    private Date createTime;
    /**
     * Set separately from couponSampleId; neither setter updates the other, so the two can
     * disagree if only one is set.
     */
    private CouponSample couponSample;
    private String nickName;

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCouponSampleId() {
        return couponSampleId;
    }

    public void setCouponSampleId(Long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }

    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public boolean isAvailable() {
        // isExpired is inherited from Coupon; a used coupon stays unavailable even when it is
        // valid and unexpired.
        return !isUsed() && isValid() && !isExpired();
    }

    @Override
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    @Override
    public Date getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Date expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public CouponSample getCouponSample() {
        return couponSample;
    }

    public void setCouponSample(CouponSample couponSample) {
        this.couponSample = couponSample;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
