/*
 * Builds filters over unusual return rows through Criteria methods that each add one condition and
 * return the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpReturnUnusualExample extends BaseExample<OpReturnUnusualExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Uses the value-less addCriterion form because "is not null" takes no operand.
         */
        public Criteria andInnerOrderCodeIsNotNull() {
            addCriterion("inner_order_code is not null");
            return this;
        }

        public Criteria andOuterOrderCodeEqualTo(String value) {
            addCriterion("outer_order_code =", value, "outerOrderCode");
            return this;
        }

        /**
         * The whole list is passed as one value for the "in" operator, so outer_order_code matches
         * if it equals any entry.
         */
        public Criteria andOuterOrderCodeIn(List<String> value) {
            addCriterion("outer_order_code in", value, "outerOrderCode");
            return this;
        }

        public Criteria andUnusualStatusEqualTo(Integer value) {
            addCriterion("unusual_status =", value, "unusualStatus");
            return this;
        }
    }
}
