/*
 * Builds list-based filters for cost center classification queries. Each method passes an in
 * condition and its list to the inherited addCriterion and returns the same Criteria, so several
 * filters can be chained.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceCostcenterClassificationExample extends BaseExample<OpFinanceCostcenterClassificationExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * The list is handed over as one value. For example, a list of two codes matches rows
         * whose bu is either of them.
         */
        public Criteria andBuIn(List<String> value) {
            addCriterion("bu in", value, "bu");
            return this;
        }

        public Criteria andDepartmentCodeIn(List<String> value) {
            addCriterion("department_code in", value, "departmentCode");
            return this;
        }

        /**
         * Same list-matching pattern as andBuIn, applied to the property column.
         */
        public Criteria andPropertyIn(List<String> value) {
            addCriterion("property in", value, "property");
            return this;
        }
    }
}
