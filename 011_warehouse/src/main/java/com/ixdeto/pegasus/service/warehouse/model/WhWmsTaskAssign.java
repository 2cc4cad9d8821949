/*
 * Data holder for a task assignment. It records a typed task tied to a reference code, the
 * operator it went to, its status, and when it was created and finished, and by whom. The class
 * holds values only and ties no field to another.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsTaskAssign {

    private Long id;

    private Long operatorId;

    /**
     * One of the three columns, with status and type, that WhWmsTaskAssignExample can match.
     */
    private String referenceCode;

    private Date createTime;

    /**
     * finishTime and finishUserId stay null until set, and nothing here sets them when status
     * changes.
     */
    private Date finishTime;

    private Long finishUserId;

    private Integer status;

    /**
     * Integer type code whose values this class does not check.
     */
    private Integer type;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Long getFinishUserId() {
        return finishUserId;
    }

    public void setFinishUserId(Long finishUserId) {
        this.finishUserId = finishUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
