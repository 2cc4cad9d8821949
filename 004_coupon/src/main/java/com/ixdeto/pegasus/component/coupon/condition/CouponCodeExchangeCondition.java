/*
 * Builds the query filter for coupon code exchange records. fillCriteria copies each non-null
 * field of this holder into a Criteria as an equality test, so callers set only the filters they
 * need.
 */
package com.ixdeto.pegasus.component.coupon.condition;

import com.ixdeto.pegasus.component.coupon.model.CouponCodeExchangeEntityExample;

public class CouponCodeExchangeCondition {
    private Long ownerId;

    private Long couponSampleId;

    /**
     * If both fields are null, criteria is left untouched. If ownerId is 7 and no sample id is
     * set, only andOwnerIdEqualTo(7) is added.
     */
    public void fillCriteria(CouponCodeExchangeEntityExample.Criteria criteria) {
        if (this.getOwnerId() != null) {
            criteria.andOwnerIdEqualTo(this.getOwnerId());
        }
        if (this.getCouponSampleId() != null) {
            criteria.andCouponSampleIdEqualTo(this.getCouponSampleId());
        }
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getCouponSampleId() {
        return this.couponSampleId;
    }

    public void setCouponSampleId(Long couponSampleId) {
        this.couponSampleId = couponSampleId;
    }
}
