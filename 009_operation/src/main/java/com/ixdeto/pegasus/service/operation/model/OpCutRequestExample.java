/*
 * Builds queries on refund requests by sales order id. There is a single-value form and a list
 * form, and both return the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpCutRequestExample extends BaseExample<OpCutRequestExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSalesOrderIdEqualTo(Long value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }

        public Criteria andSalesOrderIdIn(List<Long> value) {
            addCriterion("sales_order_id in", value, "salesOrderId");
            return this;
        }
    }
}
