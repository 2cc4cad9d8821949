/*
 * Mutable bean for one replenish record. It holds the sales order it refers to, by id and by code,
 * an Integer status, the request reason with its creation time, and the audit time and audit
 * reason. It has no id field of its own, and its setters do no validation.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpReplenish {
    /**
     * This is an Integer here, while OpReturnRefund and OpReturnRequest hold salesOrderId as a
     * Long. A Long above 2,147,483,647 needs a range check before it is stored in this field.
     */
    private Integer salesOrderId;
    private String salesOrderCode;
    private Integer status;
    private String reason;
    private Date createTime;
    private Date auditTime;
    private String auditReason;

    public Integer getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Integer salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }
}
