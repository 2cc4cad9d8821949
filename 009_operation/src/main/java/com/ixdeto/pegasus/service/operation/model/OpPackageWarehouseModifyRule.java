/*
 * Mutable header of a warehouse rule: a name, a warehouse code, an effective time window, a
 * planned delivery date window, a status and a priority. It is keyed by a Long id, the same type
 * the channel, district, extra info and SKU classes hold as ruleId.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpPackageWarehouseModifyRule {
    private String ruleName;
    private String warehouseCode;
    /**
     * Each window is a separate begin and end Date. The setters store them as given, in any order,
     * and share the references with the caller.
     */
    private Date effectiveTimeBegin;
    private Date effectiveTimeEnd;
    private Date planedDeliveryDateBegin;
    private Date planedDeliveryDateEnd;

    private Long id;
    private Integer status;
    /**
     * priority and status are plain Integers with no constants declared here. Both are null until
     * set, so unboxing them for sorting or comparison throws NullPointerException.
     */
    private Integer priority;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Date getEffectiveTimeBegin() {
        return effectiveTimeBegin;
    }

    public void setEffectiveTimeBegin(Date effectiveTimeBegin) {
        this.effectiveTimeBegin = effectiveTimeBegin;
    }

    public Date getEffectiveTimeEnd() {
        return effectiveTimeEnd;
    }

    public void setEffectiveTimeEnd(Date effectiveTimeEnd) {
        this.effectiveTimeEnd = effectiveTimeEnd;
    }

    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }
}
