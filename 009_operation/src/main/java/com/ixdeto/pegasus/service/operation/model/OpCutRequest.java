/*
 * Holds one refund request against a sales order: its code, status, finish and creation times, the
 * operator, the reason, the amounts, the requesting channel and the refund and payment types. Each
 * field has a plain getter and setter with no checks, so nothing here ties refundAmount to
 * allAmount or keeps any status in range. OpCutRequestSku rows refer to a request through
 * returnRequestId, and OpCutRequestExample finds requests by sales order id.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpCutRequest {
    private Long id;
    /**
     * Requests are queried by this column, either one order at a time or as a list.
     */
    private Long salesOrderId;
    private String code;
    /**
     * An Integer with no constants defined here, so the valid codes live with the callers.
     */
    private Integer cutStatus;
    /**
     * The getter returns the stored Date object, not a copy, so changes made to the returned
     * object alter this record.
     */
    private Date finishTime;
    private Integer forPaymentType;
    private Long operatorId;
    private String operatorName;
    private String refundReason;
    /**
     * Unlike the two amounts below, this is a String. No number parsing or validation happens in
     * this class.
     */
    private String cardnumAmount;
    /**
     * Both amounts are BigDecimal so money stays exact. No setter checks the refund amount against
     * the total.
     */
    private BigDecimal allAmount;
    private BigDecimal refundAmount;
    /**
     * A free string stored as given. No channel lookup is done here.
     */
    private String requestChannelCode;
    /**
     * Like forPaymentType, this is a plain Integer code with no constants defined in this class.
     */
    private Integer refundType;
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getCutStatus() {
        return cutStatus;
    }

    public void setCutStatus(Integer cutStatus) {
        this.cutStatus = cutStatus;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getForPaymentType() {
        return forPaymentType;
    }

    public void setForPaymentType(Integer forPaymentType) {
        this.forPaymentType = forPaymentType;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getCardnumAmount() {
        return cardnumAmount;
    }

    public void setCardnumAmount(String cardnumAmount) {
        this.cardnumAmount = cardnumAmount;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRequestChannelCode() {
        return requestChannelCode;
    }

    public void setRequestChannelCode(String requestChannelCode) {
        this.requestChannelCode = requestChannelCode;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
