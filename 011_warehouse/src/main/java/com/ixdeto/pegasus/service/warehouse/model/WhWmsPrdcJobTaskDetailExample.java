/*
 * Builds detail-row queries from exact matches on code or task_code. Each call adds one equality
 * condition and returns the same Criteria so calls can be chained.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class WhWmsPrdcJobTaskDetailExample extends BaseExample<WhWmsPrdcJobTaskDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andCodeEqualTo(String value) {
            addCriterion("code =", value, "code");
            return this;
        }

        public Criteria andTaskCodeEqualTo(String value) {
            // Selects every detail row that carries one task_code value.
            addCriterion("task_code =", value, "taskCode");
            return this;
        }
    }
}
