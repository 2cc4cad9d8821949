/*
 * Builds filters over allot rows; its Criteria has one chainable condition that matches
 * sales_order_code against a given string.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpSalesOrderAllotExample extends BaseExample<OpSalesOrderAllotExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSalesOrderCodeEqualTo(String value) {
            addCriterion("sales_order_code =", value, "salesOrderCode");
            return this;
        }
    }
}
