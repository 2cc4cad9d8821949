/*
 * Builds filters on pay_amount and sales_order_id through the base example's Criteria. Each method
 * adds one equality condition and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.math.BigDecimal;

public class OpSoPayLogExample extends BaseExample<OpSoPayLogExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The amount goes to the database as an equality condition, so whether 10.0 matches a
         * stored 10.00 depends on the column's numeric comparison, not on BigDecimal.equals.
         */
        public Criteria andPayAmountEqualTo(BigDecimal value) {
            addCriterion("pay_amount =", value, "payAmount");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Long value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }
    }
}
