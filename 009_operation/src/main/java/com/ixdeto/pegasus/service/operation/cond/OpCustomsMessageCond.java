/*
 * Holds filter values in pairs of a single value and a list for id, order number, session id and
 * status, plus a service time range. Each setter stores its argument as given, so the single and
 * list forms of one pair are independent: setting one never clears or fills the other. Every field
 * starts as null, and lists and dates are kept as the caller's instances.
 */
package com.ixdeto.pegasus.service.operation.cond;

import java.util.Date;
import java.util.List;

public class OpCustomsMessageCond {
    private Long id;
    /**
     * List form of id, stored by reference; null and empty are distinct.
     */
    private List<Long> ids;
    private String orderNo;
    /**
     * List of order numbers kept independently of the single orderNo above.
     */
    private List<String> orderNos;
    private Long sessionId;
    private List<Long> sessionIds;
    /**
     * Begin and end are both Dates, but nothing checks that begin is not after end.
     */
    private Date serviceTimeBegin;
    private Date serviceTimeEnd;
    private Integer status;
    /**
     * List form of status beside the single Integer; both may be set at once, since this class
     * does not choose between them.
     */
    private List<Integer> statusList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getIds() {
        return ids;
    }

    public void setIds(List<Long> ids) {
        this.ids = ids;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<String> getOrderNos() {
        return orderNos;
    }

    public void setOrderNos(List<String> orderNos) {
        this.orderNos = orderNos;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public List<Long> getSessionIds() {
        return sessionIds;
    }

    public void setSessionIds(List<Long> sessionIds) {
        this.sessionIds = sessionIds;
    }

    public Date getServiceTimeBegin() {
        return serviceTimeBegin;
    }

    public void setServiceTimeBegin(Date serviceTimeBegin) {
        this.serviceTimeBegin = serviceTimeBegin;
    }

    public Date getServiceTimeEnd() {
        return serviceTimeEnd;
    }

    public void setServiceTimeEnd(Date serviceTimeEnd) {
        this.serviceTimeEnd = serviceTimeEnd;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(List<Integer> statusList) {
        this.statusList = statusList;
    }
}
