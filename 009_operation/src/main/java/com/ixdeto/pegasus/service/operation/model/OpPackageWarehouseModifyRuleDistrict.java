/*
 * Links one district id to a rule through ruleId, a Long matching OpPackageWarehouseModifyRule.id;
 * the row also has its own Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpPackageWarehouseModifyRuleDistrict {
    private Long id;
    private Long districtId;

    private Long ruleId;

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }
}
