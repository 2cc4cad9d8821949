/*
 * Query criteria for id_card rows by name, id number and user code, each an exact match.
 */
package com.ixdeto.pegasus.component.idcard.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class IdCardEntityExample extends BaseExample<IdCardEntityExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andNameEqualTo(String value) {
            // Each method appends one equality and returns the same criteria, so chained calls
            // combine with AND.
            addCriterion("name =", value, "name");
            return this;
        }

        public Criteria andIdNumberEqualTo(String value) {
            addCriterion("id_number =", value, "idNumber");
            return this;
        }

        public Criteria andUserCodeEqualTo(String value) {
            addCriterion("user_code =", value, "userCode");
            return this;
        }
    }
}
