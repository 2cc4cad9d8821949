/*
 * Holds one message row: an order number, a session id, a service time, a status and a creation
 * time. OpCustomsMessageExample can filter on all of these except the creation time.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpCustomsMessage {
    private Long id;
    private String orderNo;
    /**
     * A Long that can be null. The example class can match rows by one session or by a list of
     * sessions.
     */
    private Long sessionId;
    private Date serviceTime;
    /**
     * An Integer with no constants defined here. Callers supply the codes, and queries use them
     * through andStatusEqualTo or andStatusIn.
     */
    private Integer status;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Date getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(Date serviceTime) {
        this.serviceTime = serviceTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
