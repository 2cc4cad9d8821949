/*
 * Holds one flat row of return-request data for export, one property per column: text as String,
 * money as BigDecimal, counts as Integer and times as Date. It has no constructor logic,
 * formatting or calculation. A caller fills each value through setters and a reader takes them
 * back through getters, so any field left unset reads as null. No value is derived from another,
 * so totals and their parts can disagree unless the caller sets them consistently.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;
import java.util.Date;

public class OpReturnRequestExportVO {
    /**
     * change, crossBorder and payWay are held as Strings, so this class never maps codes to text;
     * it stores whatever text the caller supplies.
     */
    private String change;
    private String firstCategory;
    private String secondCategory;
    /**
     * totalReturnAmount, returnAmount and allAmount are three separate BigDecimal fields. None is
     * summed from the others or from the refund component fields further down.
     */
    private BigDecimal totalReturnAmount;
    private String crossBorder;
    private String payWay;
    private String channelName;
    private String returnRequestCode;
    private String salesOrderCode;
    /**
     * payTime and returnTime keep Date objects by reference with no formatting, so how they appear
     * in output depends entirely on the code that reads them.
     */
    private Date payTime;
    private Date returnTime;
    private String skuCode;
    private String productName;
    /**
     * BigDecimal equals compares scale too, so 5.0 and 5.00 are unequal; use compareTo when
     * comparing money values.
     */
    private BigDecimal salePrice;
    /**
     * amount is a boxed Integer, so it holds whole numbers only, unlike the BigDecimal fields
     * beside it.
     */
    private Integer amount;
    private BigDecimal returnAmount;
    /**
     * refundStatus and returnStatus are separate strings, and updating one leaves the other as it
     * was.
     */
    private String refundStatus;
    /**
     * refundReason and outerRefundReason are held separately, and neither falls back to the other
     * when null.
     */
    private String refundReason;
    private String remark;
    private BigDecimal returnGiftCardAmount;
    private String returnStatus;
    /**
     * Unlike the status fields, aftersaleType is kept as an Integer code rather than text, so it
     * reaches the reader as a number.
     */
    private Integer aftersaleType;
    /**
     * refundCarriageAmount, refundLimitFeeAmount, refundPredeposit and returnGiftCardAmount are
     * independent, and nothing here checks that they add up to any total.
     */
    private BigDecimal refundCarriageAmount;
    private BigDecimal refundLimitFeeAmount;
    private BigDecimal refundPredeposit;
    private BigDecimal allAmount;
    /**
     * skuName sits beside skuCode and productName. The three are set independently and none is
     * looked up from another.
     */
    private String skuName;
    private String deliveryCode;
    /**
     * outerRefundId is a String, so leading zeros or non-digit characters in an id are kept
     * exactly.
     */
    private String outerRefundId;
    private String outerRefundReason;
    private String memberCode;
    /**
     * Stored as given and not computed from salePrice or amount.
     */
    private BigDecimal unitPriceAfterApt;
    /**
     * receivedQuantity and damagedQuantity are not checked against amount or against each other,
     * so damaged may exceed received if a caller sets it so.
     */
    private Integer receivedQuantity;
    private Integer damagedQuantity;

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public BigDecimal getTotalReturnAmount() {
        return totalReturnAmount;
    }

    public void setTotalReturnAmount(BigDecimal totalReturnAmount) {
        this.totalReturnAmount = totalReturnAmount;
    }

    public String getCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(String crossBorder) {
        this.crossBorder = crossBorder;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getReturnRequestCode() {
        return returnRequestCode;
    }

    public void setReturnRequestCode(String returnRequestCode) {
        this.returnRequestCode = returnRequestCode;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(Date returnTime) {
        this.returnTime = returnTime;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public BigDecimal getReturnAmount() {
        return returnAmount;
    }

    public void setReturnAmount(BigDecimal returnAmount) {
        this.returnAmount = returnAmount;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getReturnGiftCardAmount() {
        return returnGiftCardAmount;
    }

    public void setReturnGiftCardAmount(BigDecimal returnGiftCardAmount) {
        this.returnGiftCardAmount = returnGiftCardAmount;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public Integer getAftersaleType() {
        return aftersaleType;
    }

    public void setAftersaleType(Integer aftersaleType) {
        this.aftersaleType = aftersaleType;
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

    public BigDecimal getRefundPredeposit() {
        return refundPredeposit;
    }

    public void setRefundPredeposit(BigDecimal refundPredeposit) {
        this.refundPredeposit = refundPredeposit;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getOuterRefundId() {
        return outerRefundId;
    }

    public void setOuterRefundId(String outerRefundId) {
        this.outerRefundId = outerRefundId;
    }

    public String getOuterRefundReason() {
        return outerRefundReason;
    }

    public void setOuterRefundReason(String outerRefundReason) {
        this.outerRefundReason = outerRefundReason;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public BigDecimal getUnitPriceAfterApt() {
        return unitPriceAfterApt;
    }

    public void setUnitPriceAfterApt(BigDecimal unitPriceAfterApt) {
        this.unitPriceAfterApt = unitPriceAfterApt;
    }

    public Integer getReceivedQuantity() {
        return receivedQuantity;
    }

    public void setReceivedQuantity(Integer receivedQuantity) {
        this.receivedQuantity = receivedQuantity;
    }

    public Integer getDamagedQuantity() {
        return damagedQuantity;
    }

    public void setDamagedQuantity(Integer damagedQuantity) {
        this.damagedQuantity = damagedQuantity;
    }
}
