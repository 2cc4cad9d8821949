/*
 * Holds a stock-move header as a mutable bean with an id, status, operator and operate time, each
 * behind a plain getter and setter.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsMoveStock {

    private Long id;

    /**
     * Stored by reference, so a caller that edits the Date returned by the getter changes this
     * record.
     */
    private Date operateTime;

    private Long operatorId;

    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(Date operateTime) {
        this.operateTime = operateTime;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
