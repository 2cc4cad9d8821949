/*
 * Ties a SKU code to a rule and carries a limit amount, a used amount and a version number, all
 * boxed Integers, under its own Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpPackageWarehouseModifyRuleSku {
    private Integer version;
    /**
     * usedAmount and limitAmount are null until set, so arithmetic such as limitAmount -
     * usedAmount throws NullPointerException when either is missing.
     */
    private Integer usedAmount;
    private String skuCode;
    private Long id;
    private Integer limitAmount;
    private Long ruleId;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(Integer usedAmount) {
        this.usedAmount = usedAmount;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(Integer limitAmount) {
        this.limitAmount = limitAmount;
    }

    public Long getRuleId() {
        return ruleId;
    }

    public void setRuleId(Long ruleId) {
        this.ruleId = ruleId;
    }
}
