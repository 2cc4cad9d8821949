/*
 * Mutable holder for one scope row of a label: its own id, the label id, a status, a type, a start
 * time and a cross-border flag, all boxed and null until set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpLabelScope {
    private Integer id;
    private Integer labelId;
    /**
     * scopeStatus is a Short while scopeType is an Integer, so comparisons need the matching boxed
     * type or unboxing.
     */
    private Short scopeStatus;
    private Integer scopeType;
    private Date effectiveStartTime;
    private Boolean crossBorder;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLabelId() {
        return labelId;
    }

    public void setLabelId(Integer labelId) {
        this.labelId = labelId;
    }

    public Short getScopeStatus() {
        return scopeStatus;
    }

    public void setScopeStatus(Short scopeStatus) {
        this.scopeStatus = scopeStatus;
    }

    public Integer getScopeType() {
        return scopeType;
    }

    public void setScopeType(Integer scopeType) {
        this.scopeType = scopeType;
    }

    public Date getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setEffectiveStartTime(Date effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    /**
     * Returns the Boolean as stored, possibly null; unboxing it in an if condition throws
     * NullPointerException when unset.
     */
    public Boolean getCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(Boolean crossBorder) {
        this.crossBorder = crossBorder;
    }
}
