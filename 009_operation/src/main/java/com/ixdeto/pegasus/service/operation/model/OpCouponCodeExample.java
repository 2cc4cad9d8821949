/*
 * Builds queries on coupon codes. It matches on the exact code string or on the coupon rule id,
 * and each call returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpCouponCodeExample extends BaseExample<OpCouponCodeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andCouponRuleIdEqualTo(Long value) {
            addCriterion("coupon_rule_id =", value, "couponRuleId");
            return this;
        }
    }
}
