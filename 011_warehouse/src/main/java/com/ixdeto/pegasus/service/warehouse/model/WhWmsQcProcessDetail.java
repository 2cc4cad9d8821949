/*
 * Holds one process-detail row as a mutable bean. It records the qcId it belongs to, the SKU, a
 * reference code, an in/out type, a process status, and the processing user and time. The
 * accessors are plain, with no checks or defaults.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsQcProcessDetail {

    /**
     * The Integer codes here accept any value, including null. WhWmsQcProcessDetailExample filters
     * on them by equality only.
     */
    private Integer processStatus;

    private Integer inOutType;

    private Long processUserId;

    private Long qcId;

    private String refCode;

    private String skuCode;

    /**
     * Kept by reference, so changing the Date returned by getProcessTime changes this record.
     */
    private Date processTime;

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Long getProcessUserId() {
        return processUserId;
    }

    public void setProcessUserId(Long processUserId) {
        this.processUserId = processUserId;
    }

    public Long getQcId() {
        return qcId;
    }

    public void setQcId(Long qcId) {
        this.qcId = qcId;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Date getProcessTime() {
        return processTime;
    }

    public void setProcessTime(Date processTime) {
        this.processTime = processTime;
    }
}
