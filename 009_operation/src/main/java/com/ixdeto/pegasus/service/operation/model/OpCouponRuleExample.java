/*
 * Builds queries on coupon rules by status, type, name pattern and time bounds. Each method
 * appends one condition through addCriterion and returns the same Criteria, so conditions can be
 * chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.Date;

public class OpCouponRuleExample extends BaseExample<OpCouponRuleExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Inclusive bound: chaining andStartTimeGreaterThanOrEqualTo(a) with this call using b
         * keeps rules whose window runs from at or after a to at or before b.
         */
        public Criteria andEndTimeLessThanOrEqualTo(Date value) {
            addCriterion("end_time <=", value, "endTime");
            return this;
        }

        /**
         * The value is passed on unchanged, so this method adds no wildcards itself.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andRuleStatusEqualTo(Integer value) {
            addCriterion("rule_status =", value, "ruleStatus");
            return this;
        }

        public Criteria andRuleTypeEqualTo(Integer value) {
            addCriterion("rule_type =", value, "ruleType");
            return this;
        }

        public Criteria andStartTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("start_time >=", value, "startTime");
            return this;
        }
    }
}
