/*
 * Builds filter criteria for CartCustomizeEntity queries on the cart_id column, for one pack id or
 * a list of pack ids.
 */
package com.ixdeto.pegasus.component.cart.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class CartCustomizeEntityExample extends BaseExample<CartCustomizeEntityExample.Criteria> {

    /**
     * Hook the base class calls to create criteria, so it hands back this file's Criteria with its
     * cart_id methods.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCartIdEqualTo(Long value) {
            // Column and operator go in as SQL text, the value as a separate argument, and
            // "cartId" names the property; returning this lets calls chain.
            addCriterion("cart_id =", value, "cartId");
            return this;
        }

        public Criteria andCartIdIn(List<Long> values) {
            addCriterion("cart_id in", values, "cartId");
            return this;
        }
    }
}
