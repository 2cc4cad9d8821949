package com.ixdeto.pegasus.service.operation.model;

public class OpPackageWarehouseModifyRuleDistrict {
    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
