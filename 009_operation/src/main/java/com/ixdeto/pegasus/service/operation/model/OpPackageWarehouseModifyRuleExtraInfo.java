/*
 * Attaches a String info value with an Integer type code to a rule through ruleId. No type
 * constants are declared here, and info is stored as given.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpPackageWarehouseModifyRuleExtraInfo {
    private Long id;

    private String info;
    private Integer type;
    private Long ruleId;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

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
}
