/*
 * Builds conditions on the file-reference table; its only column method adds an id IN test over a
 * list of ids and returns the Criteria for chaining.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

import java.util.List;

public class CommFileRefExample extends BaseExample<CommFileRefExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> value) {
            addCriterion("id in", value, "id");
            return this;
        }
    }
}
