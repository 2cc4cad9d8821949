/*
 * Gives coupon classes identity by id: equality and hash depend on getId alone, so two coupons
 * with the same id match whatever their other fields hold. toString reads every getter.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.Coupon;

import java.util.Objects;

/**
 * Base for coupons: equality by id and a common toString.
 */
public abstract class CouponTemplate implements Coupon {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Tests against the Coupon interface, so any Coupon with an equal id matches, and two
        // coupons whose ids are both null count as equal.
        if (!(o instanceof Coupon)) return false;
        Coupon that = (Coupon) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Coupon [id=" + getId() + ", couponSampleId=" + getCouponSampleId() + ", ownerId=" + getOwnerId()
                + ", used=" + isUsed() + ", valid=" + isValid() + ", startTime=" + getStartTime() + ", expireTime="
                + getExpireTime() + ", createTime=" + getCreateTime() + ", note=" + getNote() + "]";
    }
}
