/*
 * Mutable bean for one refund row. It holds the order and request ids the refund belongs to, a
 * status code, several BigDecimal amounts, operator details, a reason, a remark and times. The
 * REFUND_STATUS_ constants name four status values, but refundStatus accepts any Integer, and no
 * method here checks one field against another.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpReturnRefund {
    /**
     * These are boxed Integer constants. Compare with
     * REFUND_STATUS_FINISHED.equals(getRefundStatus()), which yields false for a null status.
     * Avoid ==, which compares object identity and matches autoboxed values only because Integer
     * caches -128 to 127.
     */
    public static final Integer REFUND_STATUS_CANCEL = -1;
    public static final Integer REFUND_STATUS_FINISHED = 2;
    public static final Integer REFUND_STATUS_PROGRESS = 1;
    public static final Integer REFUND_STATUS_WAIT_FOR_REFUND = 0;

    private Long operatorId;
    private String operatorName;
    private Long id;
    /**
     * For the BigDecimal fields, compare amounts with compareTo. equals also compares scale, so
     * new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false.
     */
    private BigDecimal realRefundAmount;
    /**
     * An Integer code with no named values in this class;
     * OpReturnRefundExample.andRefundTypeNotEqualTo filters on it.
     */
    private Integer refundType;
    private Integer refundStatus;
    private BigDecimal refundAmount;
    /**
     * A Boolean has three states. Unboxing it in a test such as if (getNeedAutoRefund()) throws
     * NullPointerException when the field was never set.
     */
    private Boolean needAutoRefund;
    private String refundReason;
    private Long cutRequestId;
    /**
     * Can be null, and OpReturnRefundExample offers andReturnRequestIdIsNull to select rows that
     * have no value here.
     */
    private Long returnRequestId;
    private BigDecimal refundDiscountAmount;
    private BigDecimal refundPointDeduction;
    private Long salesOrderId;
    /**
     * Date fields are stored and returned by reference, so changing a Date after setting it also
     * changes this object.
     */
    private Date createTime;
    private String remark;
    private Date refundTime;
    private BigDecimal preRefundAmount;
    private BigDecimal refundAllamount;
    private Integer refundAccount;
    /**
     * Despite its name this is a String, not a number. Any arithmetic on it needs parsing first,
     * and its format is whatever the writer stored.
     */
    private String cardnumAmount;
    private BigDecimal aptGiftCardAmount;
    private BigDecimal refundPredeposit;
    private BigDecimal refundPoint;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getRealRefundAmount() {
        return realRefundAmount;
    }

    public void setRealRefundAmount(BigDecimal realRefundAmount) {
        this.realRefundAmount = realRefundAmount;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    /**
     * Accepts any Integer, including null and values outside the four REFUND_STATUS_ constants.
     */
    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public Boolean getNeedAutoRefund() {
        return needAutoRefund;
    }

    public void setNeedAutoRefund(Boolean needAutoRefund) {
        this.needAutoRefund = needAutoRefund;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Long getCutRequestId() {
        return cutRequestId;
    }

    public void setCutRequestId(Long cutRequestId) {
        this.cutRequestId = cutRequestId;
    }

    public Long getReturnRequestId() {
        return returnRequestId;
    }

    public void setReturnRequestId(Long returnRequestId) {
        this.returnRequestId = returnRequestId;
    }

    public BigDecimal getRefundDiscountAmount() {
        return refundDiscountAmount;
    }

    public void setRefundDiscountAmount(BigDecimal refundDiscountAmount) {
        this.refundDiscountAmount = refundDiscountAmount;
    }

    public BigDecimal getRefundPointDeduction() {
        return refundPointDeduction;
    }

    public void setRefundPointDeduction(BigDecimal refundPointDeduction) {
        this.refundPointDeduction = refundPointDeduction;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(Date refundTime) {
        this.refundTime = refundTime;
    }

    public BigDecimal getPreRefundAmount() {
        return preRefundAmount;
    }

    public void setPreRefundAmount(BigDecimal preRefundAmount) {
        this.preRefundAmount = preRefundAmount;
    }

    public BigDecimal getRefundAllamount() {
        return refundAllamount;
    }

    public void setRefundAllamount(BigDecimal refundAllamount) {
        this.refundAllamount = refundAllamount;
    }

    public Integer getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(Integer refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getCardnumAmount() {
        return cardnumAmount;
    }

    public void setCardnumAmount(String cardnumAmount) {
        this.cardnumAmount = cardnumAmount;
    }

    public BigDecimal getAptGiftCardAmount() {
        return aptGiftCardAmount;
    }

    public void setAptGiftCardAmount(BigDecimal aptGiftCardAmount) {
        this.aptGiftCardAmount = aptGiftCardAmount;
    }

    public BigDecimal getRefundPredeposit() {
        return refundPredeposit;
    }

    public void setRefundPredeposit(BigDecimal refundPredeposit) {
        this.refundPredeposit = refundPredeposit;
    }

    public BigDecimal getRefundPoint() {
        return refundPoint;
    }

    /**
     * Like the other amount setters, this stores the BigDecimal as given, with no scale, rounding
     * or sign enforced.
     */
    public void setRefundPoint(BigDecimal refundPoint) {
        this.refundPoint = refundPoint;
    }
}
