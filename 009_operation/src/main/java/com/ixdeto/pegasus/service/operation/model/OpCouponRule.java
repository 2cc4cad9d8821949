package com.ixdeto.pegasus.service.operation.model;

public class OpCouponRule {
    private Integer ruleType;
    private String oneCouponCode;
    private Long id;

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public String getOneCouponCode() {
        return oneCouponCode;
    }

    public void setOneCouponCode(String oneCouponCode) {
        this.oneCouponCode = oneCouponCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
