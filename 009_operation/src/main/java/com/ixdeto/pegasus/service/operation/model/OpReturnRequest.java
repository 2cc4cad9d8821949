/*
 * Mutable bean for one return or after-sale request. It holds its id and code and the sales order
 * it refers to. It keeps Integer codes for status, source, refund type and after-sale type, plus
 * BigDecimal amounts and warehouse, express and delivery codes. Operator details, external refund
 * ids, times and the list of its OpReturnRequestSku lines complete it. The public Integer
 * constants name values for who made the request, where it came from and its status. Every setter
 * still stores any value, and nothing here checks one field against another.
 * OpReturnRequestExample filters on several of these columns.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class OpReturnRequest {
    /**
     * The BY_, SOURCE_TYPE_ and STATUS_ sets reuse the same numbers: 1 is BY_MEMBER,
     * SOURCE_TYPE_SCM and STATUS_WAITING_CHECK. Comparing a field with a constant from the wrong
     * set therefore compiles and can match.
     */
    public static final Integer BY_CUSTOMER_SERVICE = 2;
    public static final Integer BY_MEMBER = 1;
    public static final Integer SOURCE_TYPE_SCM = 1;
    public static final Integer SOURCE_TYPE_TMALL = 2;
    /**
     * Compare with equals, as in STATUS_FINISHED.equals(getReturnStatus()), which gives false for
     * a null status. With == between two Integer objects, Java compares identity, not value.
     */
    public static final Integer STATUS_BUYER_DELIVER = 3;
    /**
     * The STATUS_ values cover -1 to 8 with no gaps, but this class keeps no rule about their
     * numeric order. A test such as returnStatus > STATUS_WAITING_RECEIVE assumes a progression
     * that is not defined here.
     */
    public static final Integer STATUS_CANCLE = -1;
    public static final Integer STATUS_CREATE = 0;
    public static final Integer STATUS_FINISHED = 8;
    public static final Integer STATUS_SELLEL_DELIVERY = 6;
    public static final Integer STATUS_SELLEL_REFUSE = 7;
    public static final Integer STATUS_WAITING_CHECK = 1;
    public static final Integer STATUS_WAITING_CHECK_AFTER_RECEIVE = 4;
    public static final Integer STATUS_WAITING_RECEIVE = 2;
    public static final Integer STATUS_WAITING_REFUND = 5;

    private String returnWarehouseCode;
    /**
     * The two warehouse codes are held as independent Strings, and nothing here keeps them
     * consistent with each other.
     */
    private String returnPhysicalWarehouseCode;
    /**
     * A code distinct from the numeric id; OpReturnRequestExample can match it against one value
     * or a list.
     */
    private String code;
    private Long id;
    private Integer returnStatus;
    /**
     * The SOURCE_TYPE_ constants share this field's name, but the setter stores any Integer, null
     * included.
     */
    private Integer sourceType;
    private Integer refundType;
    private Integer aftersaleType;
    /**
     * An Integer flag rather than a Boolean. OpReturnRequestExample.andIsChangeEqualTo compares it
     * with a given Integer, so the stored numbers must match what callers pass.
     */
    private Integer isChange;
    private Integer tmallAuditStatus;
    /**
     * Compare these BigDecimal amounts with compareTo, because equals also checks scale: new
     * BigDecimal("5.0") does not equal new BigDecimal("5.00").
     */
    private BigDecimal refundAmount;
    private String expressCode;
    private String deliveryCode;
    private BigDecimal allAmount;
    private Long salesOrderId;
    private Integer refundAccount;
    private String refundReason;
    /**
     * A String despite its name. Arithmetic on it needs parsing, and its format is whatever the
     * writer stored.
     */
    private String cardnumAmount;
    private BigDecimal aptGiftCardAmount;
    private BigDecimal refundPredeposit;
    private BigDecimal refundPoint;
    private BigDecimal refundPointDeduction;
    private String remark;
    private BigDecimal refundCarriageAmount;
    private BigDecimal refundLimitFeeAmount;
    private String changeOrderCode;
    private Long operatorId;
    private String outerRefundId;
    private String requestChannelCode;
    private Integer forPaymentType;
    /**
     * Date fields are kept by reference, so mutating a Date after setting it changes this object
     * too.
     */
    private Date finishTime;
    private Integer tmallXiaoerSign;
    /**
     * Holds the list reference as given. It is null until set, and changes made through the
     * getter's result alter this request's list.
     */
    private List<OpReturnRequestSku> opReturnRequestSkuList;
    private Integer requestBy;
    /**
     * An Integer flag like isChange, not a Boolean; zero, one or any other number is stored
     * unchanged.
     */
    private Integer needReturnInvoice;
    private Date createTime;
    private String operatorName;
    private Integer outerRefundSign;
    /**
     * A Float, unlike the BigDecimal amounts. Convert it through its string form: new
     * BigDecimal(Float.toString(f)) gives 0.1 for 0.1f, whereas new BigDecimal(0.1f) gives
     * 0.100000001490116119384765625.
     */
    private Float refundCrossBorderFee;
    private Date tmallCutoffTime;

    public String getReturnWarehouseCode() {
        return returnWarehouseCode;
    }

    public void setReturnWarehouseCode(String returnWarehouseCode) {
        this.returnWarehouseCode = returnWarehouseCode;
    }

    public String getReturnPhysicalWarehouseCode() {
        return returnPhysicalWarehouseCode;
    }

    public void setReturnPhysicalWarehouseCode(String returnPhysicalWarehouseCode) {
        this.returnPhysicalWarehouseCode = returnPhysicalWarehouseCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getReturnStatus() {
        return returnStatus;
    }

    /**
     * Stores the value unchanged, so going from STATUS_FINISHED (8) back to STATUS_CREATE (0), or
     * to any unlisted number, is not rejected here.
     */
    public void setReturnStatus(Integer returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getRefundType() {
        return refundType;
    }

    public void setRefundType(Integer refundType) {
        this.refundType = refundType;
    }

    public Integer getAftersaleType() {
        return aftersaleType;
    }

    public void setAftersaleType(Integer aftersaleType) {
        this.aftersaleType = aftersaleType;
    }

    public Integer getIsChange() {
        return isChange;
    }

    public void setIsChange(Integer isChange) {
        this.isChange = isChange;
    }

    public Integer getTmallAuditStatus() {
        return tmallAuditStatus;
    }

    public void setTmallAuditStatus(Integer tmallAuditStatus) {
        this.tmallAuditStatus = tmallAuditStatus;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    /**
     * Stores the value as given, with no scale, sign or link to allAmount and the other amounts
     * enforced.
     */
    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(Integer refundAccount) {
        this.refundAccount = refundAccount;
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

    public void setRefundPoint(BigDecimal refundPoint) {
        this.refundPoint = refundPoint;
    }

    public BigDecimal getRefundPointDeduction() {
        return refundPointDeduction;
    }

    public void setRefundPointDeduction(BigDecimal refundPointDeduction) {
        this.refundPointDeduction = refundPointDeduction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getRefundCarriageAmount() {
        return refundCarriageAmount;
    }

    public void setRefundCarriageAmount(BigDecimal refundCarriageAmount) {
        this.refundCarriageAmount = refundCarriageAmount;
    }

    public BigDecimal getRefundLimitFeeAmount() {
        return refundLimitFeeAmount;
    }

    public void setRefundLimitFeeAmount(BigDecimal refundLimitFeeAmount) {
        this.refundLimitFeeAmount = refundLimitFeeAmount;
    }

    public String getChangeOrderCode() {
        return changeOrderCode;
    }

    public void setChangeOrderCode(String changeOrderCode) {
        this.changeOrderCode = changeOrderCode;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOuterRefundId() {
        return outerRefundId;
    }

    public void setOuterRefundId(String outerRefundId) {
        this.outerRefundId = outerRefundId;
    }

    public String getRequestChannelCode() {
        return requestChannelCode;
    }

    public void setRequestChannelCode(String requestChannelCode) {
        this.requestChannelCode = requestChannelCode;
    }

    public Integer getForPaymentType() {
        return forPaymentType;
    }

    public void setForPaymentType(Integer forPaymentType) {
        this.forPaymentType = forPaymentType;
    }

    public Date getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(Date finishTime) {
        this.finishTime = finishTime;
    }

    public Integer getTmallXiaoerSign() {
        return tmallXiaoerSign;
    }

    public void setTmallXiaoerSign(Integer tmallXiaoerSign) {
        this.tmallXiaoerSign = tmallXiaoerSign;
    }

    public List<OpReturnRequestSku> getOpReturnRequestSkuList() {
        return opReturnRequestSkuList;
    }

    /**
     * Replaces the whole list reference; this request no longer refers to the previous list
     * object.
     */
    public void setOpReturnRequestSkuList(List<OpReturnRequestSku> opReturnRequestSkuList) {
        this.opReturnRequestSkuList = opReturnRequestSkuList;
    }

    public Integer getRequestBy() {
        return requestBy;
    }

    public void setRequestBy(Integer requestBy) {
        this.requestBy = requestBy;
    }

    public Integer getNeedReturnInvoice() {
        return needReturnInvoice;
    }

    public void setNeedReturnInvoice(Integer needReturnInvoice) {
        this.needReturnInvoice = needReturnInvoice;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public Integer getOuterRefundSign() {
        return outerRefundSign;
    }

    public void setOuterRefundSign(Integer outerRefundSign) {
        this.outerRefundSign = outerRefundSign;
    }

    public Float getRefundCrossBorderFee() {
        return refundCrossBorderFee;
    }

    public void setRefundCrossBorderFee(Float refundCrossBorderFee) {
        this.refundCrossBorderFee = refundCrossBorderFee;
    }

    public Date getTmallCutoffTime() {
        return tmallCutoffTime;
    }

    public void setTmallCutoffTime(Date tmallCutoffTime) {
        this.tmallCutoffTime = tmallCutoffTime;
    }
}
