/*
 * Builds query conditions for order_price_product rows; its Criteria, supplied to the base example
 * by createCriteriaInternal, matches on order_id to return every SPV saving of one order.
 */
package com.ixdeto.pegasus.component.order.price.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OrderPriceProductEntityExample extends BaseExample<OrderPriceProductEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOrderIdEqualTo(Long value) {
            addCriterion("order_id =", value, "orderId");
            return this;
        }
    }
}
