/*
 * Builds filters over order_package rows. createCriteriaInternal supplies this Criteria to
 * BaseExample, and its method chains.
 */
package com.ixdeto.pegasus.component.order.parcel.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OrderPackageEntityExample extends BaseExample<OrderPackageEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andSalesOrderIdEqualTo(Long value) {
            // An exact match on the sales_order_id column, which yields the packages of one order.
            addCriterion("sales_order_id =", value, "salesOrderId");
            return this;
        }
    }
}
