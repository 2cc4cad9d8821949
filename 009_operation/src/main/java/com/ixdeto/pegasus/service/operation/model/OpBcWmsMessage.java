/*
 * Records one message as a plain mutable bean, with an inbound number, an unusual flag and its
 * reason, an operation status, raw details and creation and response times. OpBcWmsMessageExample
 * filters on the inbound number, the operation status and the unusual flag.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpBcWmsMessage {
    private Long id;
    private Integer inboundNum;

    /**
     * unusual and operatStatus are boxed Integer codes with no values defined here; unusualReason
     * is a separate text field that this class never clears or checks against the flag.
     */
    private Integer unusual;
    private Integer operatStatus;
    private String unusualReason;
    private Date createTime;
    private String messageDetails;
    /**
     * Spelled reponseTtme; the accessors follow that spelling.
     */
    private Date reponseTtme;

    public Integer getUnusual() {
        return unusual;
    }

    public void setUnusual(Integer unusual) {
        this.unusual = unusual;
    }

    public Integer getOperatStatus() {
        return operatStatus;
    }

    public void setOperatStatus(Integer operatStatus) {
        this.operatStatus = operatStatus;
    }

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getMessageDetails() {
        return messageDetails;
    }

    public void setMessageDetails(String messageDetails) {
        this.messageDetails = messageDetails;
    }

    public Date getReponseTtme() {
        return reponseTtme;
    }

    public void setReponseTtme(Date reponseTtme) {
        this.reponseTtme = reponseTtme;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInboundNum() {
        return inboundNum;
    }

    public void setInboundNum(Integer inboundNum) {
        this.inboundNum = inboundNum;
    }
}
