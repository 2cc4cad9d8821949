/*
 * Holds one field, ruleId, which ties this row to a rule by that rule's id.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsConnectStartRuleAssign {

    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
