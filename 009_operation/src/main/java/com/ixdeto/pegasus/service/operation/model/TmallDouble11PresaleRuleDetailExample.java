/*
 * Query example for rule details, with one added condition on rule_id.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;

public class TmallDouble11PresaleRuleDetailExample extends BaseExample<TmallDouble11PresaleRuleDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        /**
         * Adds rule_id = value and returns this criteria so calls chain.
         */
        public Criteria andRuleIdEqualTo(Integer value) {
            addCriterion("rule_id =", value, "ruleId");
            return this;
        }
    }
}
