/*
 * Builds process_status and sales_order_id conditions for OpSalesOrderInner rows. Each method
 * hands addCriterion a column fragment, a value and a property name, and returns this for
 * chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpSalesOrderInnerExample extends BaseExample<OpSalesOrderInnerExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andProcessStatusEqualTo(Integer value) {
            addCriterion("process_status =", value, "processStatus");
            return this;
        }

        public Criteria andSalesOrderIdEqualTo(Integer value) {
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }

        /**
         * Matches any of the listed Integer ids through an SQL IN condition.
         */
        public Criteria andSalesOrderIdIn(List<Integer> value) {
            addCriterion("sales_order_id in", value, "salesOrderId");
            return this;
        }
    }
}
