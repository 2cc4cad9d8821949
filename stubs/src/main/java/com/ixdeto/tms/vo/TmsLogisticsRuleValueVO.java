package com.ixdeto.tms.vo;

import java.io.Serializable;

/** Stand-in for the logistics (TMS) system's value of a basic rule (level list, warehouse and province, or amount range). */
public class TmsLogisticsRuleValueVO implements Serializable {

    private Long basicRuleId;
    private String ruleValueOne;
    private String ruleValueTwo;
    private Integer expressType;

    public Long getBasicRuleId() {
        return basicRuleId;
    }

    public void setBasicRuleId(Long basicRuleId) {
        this.basicRuleId = basicRuleId;
    }

    public String getRuleValueOne() {
        return ruleValueOne;
    }

    public void setRuleValueOne(String ruleValueOne) {
        this.ruleValueOne = ruleValueOne;
    }

    public String getRuleValueTwo() {
        return ruleValueTwo;
    }

    public void setRuleValueTwo(String ruleValueTwo) {
        this.ruleValueTwo = ruleValueTwo;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }
}
