/*
 * Builds queries on coupon use records. Chaining andCouponRuleIdEqualTo with
 * andUserMemberIdEqualTo narrows the result to one member's uses of one rule.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpCouponSeqExample extends BaseExample<OpCouponSeqExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCouponCodeEqualTo(String value) {
            addCriterion("coupon_code =", value, "couponCode");
            return this;
        }

        public Criteria andCouponRuleIdEqualTo(Long value) {
            addCriterion("coupon_rule_id =", value, "couponRuleId");
            return this;
        }

        public Criteria andUserMemberIdEqualTo(Long value) {
            addCriterion("user_member_id =", value, "userMemberId");
            return this;
        }
    }
}
