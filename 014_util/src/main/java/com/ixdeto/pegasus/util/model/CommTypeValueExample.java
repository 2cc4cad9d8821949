/*
 * Builds conditions on the type-value table; andTypeEqualTo adds a type = test, so one query can
 * fetch every value stored under a single type.
 */
package com.ixdeto.pegasus.util.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class CommTypeValueExample extends BaseExample<CommTypeValueExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andTypeEqualTo(String value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
