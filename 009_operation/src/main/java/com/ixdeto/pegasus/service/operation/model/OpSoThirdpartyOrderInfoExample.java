/*
 * Builds filters on sales_order_id only. The Criteria adds the condition and returns itself so
 * further conditions can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpSoThirdpartyOrderInfoExample extends BaseExample<OpSoThirdpartyOrderInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSalesOrderIdEqualTo(Long value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }
    }
}
