/*
 * Builds filters on order_sn, order_status and post_status. Each method adds one equality
 * condition to the same Criteria and returns it, so a lookup by order number and both codes is
 * three chained calls.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpSoThirdpartOrderExample extends BaseExample<OpSoThirdpartOrderExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Plain equality with no wildcard handling, so a partial order number finds a row only if
         * the stored value is exactly that text.
         */
        public Criteria andOrderSnEqualTo(String value) {
            addCriterion("order_sn =", value, "orderSn");
            return this;
        }

        public Criteria andOrderStatusEqualTo(Integer value) {
            addCriterion("order_status =", value, "orderStatus");
            return this;
        }

        public Criteria andPostStatusEqualTo(Integer value) {
            addCriterion("post_status =", value, "postStatus");
            return this;
        }
    }
}
