/*
 * Builds conditions for department configuration queries: membership in a set of department ids, a
 * pattern on department_name, and equality on is_uesed. Each method returns the same Criteria for
 * chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpFinanceDepartmentConfigExample extends BaseExample<OpFinanceDepartmentConfigExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andDepartmentIdIn(List<String> value) {
            addCriterion("department_id in", value, "departmentId");
            return this;
        }

        /**
         * The value is passed on unchanged, with no wildcards added here. Any % or _ pattern
         * characters must come from the caller.
         */
        public Criteria andDepartmentNameLike(String value) {
            addCriterion("department_name like", value, "departmentName");
            return this;
        }

        /**
         * Integer equality on is_uesed. Callers pass the numeric code, not a Boolean.
         */
        public Criteria andIsUesedEqualTo(Integer value) {
            addCriterion("is_uesed =", value, "isUesed");
            return this;
        }
    }
}
