/*
 * Builds query filters over order_product_pack rows. createCriteriaInternal supplies this Criteria
 * to BaseExample, and each method appends one column condition and returns the same Criteria for
 * chaining.
 */
package com.ixdeto.pegasus.component.order.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OrderProductPackEntityExample extends BaseExample<OrderProductPackEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andOrderIdEqualTo(Long value) {
            // The column appears in SQL form (order_id) and the property in Java form (orderId).
            addCriterion("order_id =", value, "orderId");
            return this;
        }

        public Criteria andPackIdEqualTo(Long value) {
            addCriterion("pack_id =", value, "packId");
            return this;
        }

        /**
         * Filters by a list of pack ids; andPackIdEqualTo covers a single id, and both write to
         * the pack_id column.
         */
        public Criteria andPackIdIn(List<Long> values) {
            addCriterion("pack_id in", values, "packId");
            return this;
        }
    }
}
