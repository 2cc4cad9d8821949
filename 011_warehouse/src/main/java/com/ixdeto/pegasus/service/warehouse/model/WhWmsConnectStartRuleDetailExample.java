/*
 * Builds query conditions for rule-detail rows, matching rule_id against a single value or a list.
 * Each method adds one condition through addCriterion and returns the same Criteria for chaining.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class WhWmsConnectStartRuleDetailExample extends BaseExample<WhWmsConnectStartRuleDetailExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRuleIdEqualTo(Long value) {
            addCriterion("rule_id =", value, "ruleId");
            return this;
        }

        /**
         * Sends the list as one IN condition on rule_id, not one condition per element.
         */
        public Criteria andRuleIdIn(List<Long> values) {
            addCriterion("rule_id in", values, "ruleId");
            return this;
        }
    }
}
