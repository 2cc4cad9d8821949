/*
 * Query filter for brand statements, built on BaseExample, whose Criteria adds conditions one call
 * at a time.
 */
package com.ixdeto.pegasus.component.brand.domain;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class BrandExample extends BaseExample<BrandExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Returns this so that conditions can be chained.
         */
        public Criteria andIdEqualTo(Long value) {
            addCriterion("id =", value, "id");
            return this;
        }
    }
}
