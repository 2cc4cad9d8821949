/*
 * Builds filter criteria for CartPackEntity queries over id, owner_id, source and spv_id. Each
 * method adds one condition and returns the same Criteria, so calls chain.
 */
package com.ixdeto.pegasus.component.cart.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class CartPackEntityExample extends BaseExample<CartPackEntityExample.Criteria> {

    /**
     * Hook the base class uses to create criteria, giving back this file's typed Criteria.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> values) {
            // Takes a whole list of ids as the value of an in condition; how an empty list is
            // handled rests with BaseExample.
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andOwnerIdEqualTo(Long value) {
            addCriterion("owner_id =", value, "ownerId");
            return this;
        }

        public Criteria andSourceEqualTo(Integer value) {
            // Compares against the stored integer code, not a CartPackSource value.
            addCriterion("source =", value, "source");
            return this;
        }

        public Criteria andSpvIdEqualTo(Long value) {
            addCriterion("spv_id =", value, "spvId");
            return this;
        }
    }
}
