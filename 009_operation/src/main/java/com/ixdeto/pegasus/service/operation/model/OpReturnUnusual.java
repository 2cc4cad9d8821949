/*
 * Holds one record of an unusual return tied to an order, with outer, inner and tmall order codes,
 * channel, status, reason, operator and times. Only accessors exist, so the status and finish time
 * are whatever callers set. OpReturnUnusualExample queries these rows by outer order code, status
 * and a non-null inner order code.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpReturnUnusual {
    /**
     * The three order codes sit side by side with no link enforced between them; innerOrderCode
     * may stay null, and OpReturnUnusualExample has a filter that keeps only rows where it is set.
     */
    private String outerOrderCode;
    private String tmallOrderCode;
    /**
     * unusualStatus is an Integer code with no values defined here, so null reads as unset.
     */
    private Integer unusualStatus;
    /**
     * createTime and finishTime are mutable Date objects stored and returned by reference, and
     * nothing here orders finishTime after createTime.
     */
    private Date createTime;
    private String unusualReason;
    private String channelName;
    private String channelCode;
    private String innerOrderCode;
    private Long id;
    private Date finishTime;
    private String remark;
    /**
     * operatorId is held as an Integer, unlike createOperatorId in OpSalesOrder, which is a Long,
     * so values must fit in int range.
     */
    private Integer operatorId;
    private String operatorName;

    public String getOuterOrderCode() {
        return outerOrderCode;
    }

    public void setOuterOrderCode(String outerOrderCode) {
        this.outerOrderCode = outerOrderCode;
    }

    public String getTmallOrderCode() {
        return tmallOrderCode;
    }

    public void setTmallOrderCode(String tmallOrderCode) {
        this.tmallOrderCode = tmallOrderCode;
    }

    public Integer getUnusualStatus() {
        return unusualStatus;
    }

    public void setUnusualStatus(Integer unusualStatus) {
        this.unusualStatus = unusualStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUnusualReason() {
        return unusualReason;
    }

    public void setUnusualReason(String unusualReason) {
        this.unusualReason = unusualReason;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getInnerOrderCode() {
        return innerOrderCode;
    }

    public void setInnerOrderCode(String innerOrderCode) {
        this.innerOrderCode = innerOrderCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Integer operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
