/*
 * Records one warehouse operation as a mutable bean. It holds who performed the operation and
 * when, the operation type, a command code, a reference code and a free-text description. The
 * fields have plain accessors and no checks.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsOperationRcd {

    private String commandCode;

    /**
     * Stored by reference, so mutating the Date returned by getOperateTime alters this record.
     */
    private Date operateTime;

    /**
     * Accepts any Integer, including null; this class defines no allowed values for it.
     */
    private Integer operateType;

    private Long operatorId;

    private String referenceCode;

    private String operationDesc;

    public String getCommandCode() {
        return commandCode;
    }

    public void setCommandCode(String commandCode) {
        this.commandCode = commandCode;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Integer getOperateType() {
        return operateType;
    }

    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public String getOperationDesc() {
        return operationDesc;
    }

    public void setOperationDesc(String operationDesc) {
        this.operationDesc = operationDesc;
    }
}
