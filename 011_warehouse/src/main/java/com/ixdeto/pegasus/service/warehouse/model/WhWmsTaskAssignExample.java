/*
 * Query conditions for task assignments, built on BaseExample; its Criteria can match the
 * reference code, status and type.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsTaskAssignExample extends BaseExample<WhWmsTaskAssignExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Each of the three methods adds one equality test to the same Criteria and returns this.
         * A call such as andReferenceCodeEqualTo(code).andTypeEqualTo(t) therefore stacks both
         * tests.
         */
        public Criteria andReferenceCodeEqualTo(String value) {
            addCriterion("reference_code =", value, "referenceCode");
            return this;
        }

        public Criteria andStatusEqualTo(Integer value) {
            addCriterion("status =", value, "status");
            return this;
        }

        public Criteria andTypeEqualTo(Integer value) {
            addCriterion("type =", value, "type");
            return this;
        }
    }
}
