/*
 * Builds query filters for return synchronization rows; Criteria offers equality conditions on
 * operat_status, operat_type, outer_order_code, refund_id and unusual, each returning the same
 * Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpReturnSynchronizationExample extends BaseExample<OpReturnSynchronizationExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Column names live inside string literals, so renaming a column means editing the
         * literal; the third argument is the property name handed to the base class.
         */
        public Criteria andOperatStatusEqualTo(Integer value) {
            addCriterion("operat_status =", value, "operatStatus");
            return this;
        }

        public Criteria andOperatTypeEqualTo(Integer value) {
            addCriterion("operat_type =", value, "operatType");
            return this;
        }

        public Criteria andOuterOrderCodeEqualTo(String value) {
            addCriterion("outer_order_code =", value, "outerOrderCode");
            return this;
        }

        public Criteria andRefundIdEqualTo(String value) {
            addCriterion("refund_id =", value, "refundId");
            return this;
        }

        public Criteria andUnusualEqualTo(Integer value) {
            addCriterion("unusual =", value, "unusual");
            return this;
        }
    }
}
