/*
 * Builds channel queries by rule. andRuleIdEqualTo tests one rule id and andRuleIdIn tests a list,
 * for example rule ids 7 and 9 in one query; both return the Criteria for chaining.
 */
package com.ixdeto.pegasus.service.operation.model;

import com.ixdeto.pegasus.common.mybatis.BaseExample;
import java.util.List;

public class OpPackageWarehouseModifyRuleChannelExample extends BaseExample<OpPackageWarehouseModifyRuleChannelExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andRuleIdEqualTo(Long value) {
            addCriterion("rule_id =", value, "ruleId");
            return this;
        }

        public Criteria andRuleIdIn(List<Long> value) {
            addCriterion("rule_id in", value, "ruleId");
            return this;
        }
    }
}
