/*
 * Holds a name, a status code, a type code and a start and end Date, each stored and returned
 * unchanged and null until set.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;

public class OpCouponRuleCond {
    private String name;
    private Integer ruleStatus;
    private Integer ruleType;
    /**
     * The Date is kept by reference, and nothing compares it with endTime or keeps the two in
     * order.
     */
    private Date startTime;
    private Date endTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getRuleStatus() {
        return ruleStatus;
    }

    public void setRuleStatus(Integer ruleStatus) {
        this.ruleStatus = ruleStatus;
    }

    public Integer getRuleType() {
        return ruleType;
    }

    public void setRuleType(Integer ruleType) {
        this.ruleType = ruleType;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
