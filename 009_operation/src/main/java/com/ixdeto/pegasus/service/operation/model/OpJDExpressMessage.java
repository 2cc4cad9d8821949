/*
 * Plain mutable record of one received express message. It keys the message by expressNo and
 * refCode, stores the raw messageContent and traceDetail, and carries three Integer codes:
 * traceStatus, expressType and processStatus. OpJDExpressMessageExample filters on these columns,
 * including an inclusive create_time range. Values are stored as set, with no parsing of
 * messageContent.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpJDExpressMessage {
    private String expressNo;
    private String refCode;
    /**
     * traceStatus and processStatus are separate boxed codes; setting one does not change the
     * other.
     */
    private Integer traceStatus;
    private Long id;
    private Date createTime;
    private String traceDetail;
    private Integer expressType;
    /**
     * Raw message text, stored unparsed; traceDetail is likewise held as given.
     */
    private String messageContent;
    private Integer processStatus;

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public Integer getTraceStatus() {
        return traceStatus;
    }

    public void setTraceStatus(Integer traceStatus) {
        this.traceStatus = traceStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the stored Date reference; a caller mutating it changes this record's createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getTraceDetail() {
        return traceDetail;
    }

    public void setTraceDetail(String traceDetail) {
        this.traceDetail = traceDetail;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }
}
