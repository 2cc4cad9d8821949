/*
 * Gives coupon samples identity based on getId() alone, so equals and hashCode agree for any
 * CouponSample. toString prints every getter value a subclass supplies.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import java.util.Objects;

public abstract class CouponSampleTemplate implements CouponSample {

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof CouponSample))
            return false;

        CouponSample that = (CouponSample) o;
        return Objects.equals(getId(), that.getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "DefaultCouponSampleImpl [id=" + getId() + ", name=" + getName() + ", couponType=" + getCouponType() + ", productDesc=" + getProductDesc() + ", couponContent=" + getCouponContent() + ", stateId=" + getStateId() + ", createTime=" + getCreateTime()
                        + ", startTime=" + getStartTime() + ", expireTime=" + getExpireTime() + ", description=" + getDescription() + ", note=" + getNote() + ", creatorId=" + getCreatorId() + ", maxCount=" + getMaxCount() + ", balanceCount=" + getBalanceCount()
                        + ", maxPerMember=" + getMaxPerMember() + ", couponSendWay=" + getCouponSendWay() + ", accessWays=" + getAccessWays() + ", categoryIds=" + getCategoryIds() + ", productIds=" + getProductIds() + ", excludeProductIds="
                        + getExcludeProductIds() + "]";
    }
}
