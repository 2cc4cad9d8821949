/*
 * Builds WHERE conditions for coupon_code queries; each and-method adds one equality, on code or
 * on coupon_sample_id, and returns the same Criteria, so both can chain into one AND.
 */
package com.ixdeto.pegasus.component.coupon.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CouponCodeEntityExample extends BaseExample<CouponCodeEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCouponSampleIdEqualTo(Long value) {
            addCriterion("coupon_sample_id =", value, "couponSampleId");
            return this;
        }
    }
}
