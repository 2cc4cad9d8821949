/*
 * Query-example type that filters return reason rows by pid alone: equal to one value, greater
 * than a value, or in a list.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpReturnReasonExample extends BaseExample<OpReturnReasonExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andPidEqualTo(Integer value) {
            addCriterion("pid =", value, "pid");
            return this;
        }

        /**
         * With a value of 0, this matches every row with a positive pid. As with any SQL
         * comparison, it matches no row whose pid is null.
         */
        public Criteria andPidGreaterThan(Integer value) {
            addCriterion("pid >", value, "pid");
            return this;
        }

        public Criteria andPidIn(List<Integer> value) {
            addCriterion("pid in", value, "pid");
            return this;
        }
    }
}
