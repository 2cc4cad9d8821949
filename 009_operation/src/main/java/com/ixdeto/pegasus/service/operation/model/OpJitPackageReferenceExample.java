/*
 * Query-condition object built on BaseExample whose Criteria offers equality on reference_code and
 * on type. Each call appends one condition with the SQL fragment, bound value and property name,
 * and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class OpJitPackageReferenceExample extends BaseExample<OpJitPackageReferenceExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        /**
         * The column name type is passed to SQL exactly as written in the fragment.
         */
        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
