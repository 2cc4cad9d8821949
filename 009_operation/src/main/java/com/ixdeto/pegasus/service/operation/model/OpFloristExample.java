/*
 * Builds query conditions for florist rows. Its one method adds a like condition on name and
 * returns the same Criteria.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpFloristExample extends BaseExample<OpFloristExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The value is passed on without wildcards. Any % the pattern needs must come from the
         * caller.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }
    }
}
