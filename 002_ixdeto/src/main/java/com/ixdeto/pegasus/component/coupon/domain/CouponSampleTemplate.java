/*
 * Base class that gives CouponSample implementations equality and hashing by id alone, plus a
 * readable toString.
 */
package com.ixdeto.pegasus.component.coupon.domain;

import java.util.Objects;

public abstract class CouponSampleTemplate implements CouponSample {

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;

        // Accepts any CouponSample, not only subclasses, so instances of different implementations
        // with the same id are equal.
        if (!(o instanceof CouponSample)) return false;

        CouponSample that = (CouponSample) o;
        // Two samples whose ids are both null compare equal.
        return Objects.equals(getId(), that.getId());
	}

	@Override
	public int hashCode() {
		return Objects.hash(getId());
	}
	
	@Override
 	public String toString() {
		 // The label is fixed, so every subclass prints as DefaultCouponSampleImpl.
		 return "DefaultCouponSampleImpl [couponType=" + getCouponType() +
		 		", productDesc=" + getProductDesc() + 
		 		", description=" + getDescription() + 
		 		", maxCount=" + getMaxCount() +
		 		", maxPerMember=" + getMaxPerMember() + 
		 		", accessWays=" + getAccessWays() + 
		 		", couponSendWay=" + getCouponSendWay() +
		 		", couponContent=" + getCouponContent() + 
		 		", productIds=" + getProductIds() + 
		 		", code=" + getCode() + 
		 		", stateId=" + getStateId() +
		 		", id=" + getId() +
		 		", creatorId=" + getCreatorId() +
		 		", name=" + getName() +
		 		", createTime=" + getCreateTime() +
		 		", expireTime=" + getExpireTime() +
		 		", startTime=" + getStartTime() +
		 		", note=" + getNote() + "]";
	}
}
