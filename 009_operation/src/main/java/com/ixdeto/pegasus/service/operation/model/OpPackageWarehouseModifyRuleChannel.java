/*
 * Links one channel code to a rule through ruleId, a Long like OpPackageWarehouseModifyRule.id;
 * the row also has its own Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpPackageWarehouseModifyRuleChannel {
    private Long id;
    private String channelCode;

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

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
