/*
 * Builds queries on these rows. Its one condition is an inclusive upper bound on id: passing 100
 * selects ids up to and including 100.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpClPsProdExample extends BaseExample<OpClPsProdExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdLessThanOrEqualTo(Long value) {
            addCriterion("id <=", value, "id");
            return this;
        }
    }
}
