/*
 * Builds query conditions for pre-allot SKU lines. andPreAllotIdEqualTo adds a pre_allot_id
 * equality test and returns the same Criteria, which selects the lines that carry one preAllotId.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhPreAllotRcdSkuExample extends BaseExample<WhPreAllotRcdSkuExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPreAllotIdEqualTo(Long value) {
            addCriterion("pre_allot_id =", value, "preAllotId");
            return this;
        }
    }
}
