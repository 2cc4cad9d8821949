/*
 * Builds replenish-record queries by exact ref_code and ref_type. Chaining both on one Criteria
 * selects rows that have that code and that type.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsReplenishInfoExample extends BaseExample<WhWmsReplenishInfoExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRefCodeEqualTo(String value) {
            addCriterion("ref_code =", value, "refCode");
            return this;
        }

        public Criteria andRefTypeEqualTo(Integer value) {
            // Takes an Integer value, unlike the String value of the ref_code filter.
            addCriterion("ref_type =", value, "refType");
            return this;
        }
    }
}
