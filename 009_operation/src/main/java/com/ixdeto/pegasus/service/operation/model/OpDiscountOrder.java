/*
 * Holds one discount-order row: its audit state, a reject reason, the linked sales order id, an
 * approval document number and the last update time, as plain fields behind getters and setters.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpDiscountOrder {
    /**
     * Values for auditStatus: AUDIT_STATUS_WAIT_OM is 0, APPROVAL is 1 and REJECT is 2. They are
     * boxed Integer objects, so compare them with equals rather than ==.
     */
    public static final Integer AUDIT_STATUS_APPROVAL = 1;
    public static final Integer AUDIT_STATUS_REJECT = 2;
    public static final Integer AUDIT_STATUS_WAIT_OM = 0;

    private Date lastUpdateTime;
    private Integer id;
    /**
     * Meant to hold one of the AUDIT_STATUS_ constants. Nothing here checks the value, so any
     * Integer, or null, can be set.
     */
    private Integer auditStatus;
    private String rejectReason;
    private Long salesOrderId;
    private Integer approvalDocument;

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this record.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getApprovalDocument() {
        return approvalDocument;
    }

    public void setApprovalDocument(Integer approvalDocument) {
        this.approvalDocument = approvalDocument;
    }
}
