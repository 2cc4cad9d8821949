/*
 * Pairs a detail id with a ruleId, the column that TmallDouble11PresaleRuleDetailExample filters
 * on.
 */
package com.ixdeto.pegasus.service.operation.model;

public class TmallDouble11PresaleRuleDetail {
    private Integer id;
    private Integer ruleId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRuleId() {
        return ruleId;
    }

    public void setRuleId(Integer ruleId) {
        this.ruleId = ruleId;
    }
}
