/*
 * Query-by-example builder for the parameter table, with a single bu filter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhApplicatParaExample extends BaseExample<WhApplicatParaExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Appends "bu =" with the given value and returns the same Criteria for chaining.
         */
        public Criteria andBuEqualTo(String value) {
            addCriterion("bu =", value, "bu");
            return this;
        }
    }
}
