/*
 * Holds the header of one automatic allotment run: the rule id, the run time, the creator, and
 * three Short codes for status, result and channel. It is a plain bean whose getters return
 * exactly what was set, with no defaults or checks.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhAutoAllotRecord {
    /**
     * Integer id, unlike the Long ids used by other models in this package.
     */
    private Integer id;

    private Integer ruleId;

    private Date allotTime;

    private Integer creator;

    /**
     * The meanings of the Short codes are not defined in this class, and any value, including
     * null, is accepted.
     */
    private Short allotStatus;

    private Short allotResult;

    private Short allotChannel;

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

    public Date getAllotTime() {
        return allotTime;
    }

    public void setAllotTime(Date allotTime) {
        this.allotTime = allotTime;
    }

    public Integer getCreator() {
        return creator;
    }

    public void setCreator(Integer creator) {
        this.creator = creator;
    }

    public Short getAllotStatus() {
        return allotStatus;
    }

    public void setAllotStatus(Short allotStatus) {
        this.allotStatus = allotStatus;
    }

    public Short getAllotResult() {
        return allotResult;
    }

    public void setAllotResult(Short allotResult) {
        this.allotResult = allotResult;
    }

    public Short getAllotChannel() {
        return allotChannel;
    }

    public void setAllotChannel(Short allotChannel) {
        this.allotChannel = allotChannel;
    }
}
