/*
 * Abstract base that gives every CouponSample subclass id-based equals and hashCode plus one
 * shared toString. Subclasses supply only the getters.
 */
package com.ixdeto.pegasus.component.coupon.domain.impl;

import com.ixdeto.pegasus.component.coupon.domain.CouponSample;

import java.util.Objects;

/**
 * Base for coupon samples: equality by id and a common toString.
 */
public abstract class CouponSampleTemplate implements CouponSample {

    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        // Any CouponSample implementation can equal this one, not only the same class, as long as
        // the ids match.
        if (!(o instanceof CouponSample)) return false;
        CouponSample that = (CouponSample) o;
        // Objects.equals treats two null ids as equal, so two unsaved samples with no id compare
        // equal.
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        // Hashing only the id keeps hashCode consistent with equals. With id 7, equal samples all
        // hash to Objects.hash(7).
        return Objects.hash(getId());
    }


    @Override
    public String toString() {
        // The prefix is fixed, so every subclass prints as DefaultCouponSampleImpl. Title, product
        // scope, coupon code and nickname are not printed.
        return "DefaultCouponSampleImpl [id=" + getId() + ", name=" + getName() + ", couponType=" + getCouponType()
                + ", productDesc=" + getProductDesc() + ", couponContent=" + getCouponContent() + ", stateId="
                + getStateId() + ", createTime=" + getCreateTime() + ", startTime=" + getStartTime()
                + ", expireTime=" + getExpireTime() + ", description=" + getDescription() + ", note=" + getNote()
                + ", creatorId=" + getCreatorId() + ", maxCount=" + getMaxCount() + ", balanceCount=" + getBalanceCount()
                + ", maxPerMember=" + getMaxPerMember() + ", couponSendWay=" + getCouponSendWay() + ", accessWays=" + getAccessWays()
                + ", categoryIds=" + getCategoryIds() + ", productIds=" + getProductIds() + ", excludeProductIds=" + getExcludeProductIds() + "]";
    }
}
