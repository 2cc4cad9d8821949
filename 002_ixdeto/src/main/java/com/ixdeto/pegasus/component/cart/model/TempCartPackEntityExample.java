/*
 * Builds filter criteria for TempCartPackEntity queries over id, binding, tbs_id, source and
 * spv_id. Each method adds one condition and returns the same Criteria, so calls chain.
 */
package com.ixdeto.pegasus.component.cart.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class TempCartPackEntityExample extends BaseExample<TempCartPackEntityExample.Criteria> {

    /**
     * Hook the base class calls to create criteria, returning this file's typed Criteria.
     */
    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andBindingEqualTo(String value) {
            // binding and tbs_id are separate conditions, so a lookup can use either one or both.
            addCriterion("binding =", value, "binding");
            return this;
        }

        public Criteria andTbsIdEqualTo(String value) {
            addCriterion("tbs_id =", value, "tbsId");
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
