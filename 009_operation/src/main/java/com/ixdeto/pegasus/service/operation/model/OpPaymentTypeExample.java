/*
 * Builds payment type queries; its single filter matches pay_type against a list, for example
 * codes 1 and 2, and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpPaymentTypeExample extends BaseExample<OpPaymentTypeExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPayTypeIn(List<Integer> value) {
            addCriterion("pay_type in", value, "payType");
            return this;
        }
    }
}
