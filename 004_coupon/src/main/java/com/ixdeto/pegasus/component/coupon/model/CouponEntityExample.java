/*
 * Builds WHERE conditions for COUPON queries; its Criteria offers one condition, owner_id equal to
 * a value, and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.component.coupon.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CouponEntityExample extends BaseExample<CouponEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOwnerIdEqualTo(Long value) {
            addCriterion("owner_id =", value, "ownerId");
            return this;
        }
    }
}
