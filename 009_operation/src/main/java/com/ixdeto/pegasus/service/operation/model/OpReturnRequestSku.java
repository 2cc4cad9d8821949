/*
 * Carries one SKU line of a return request as a mutable bean: quantities, refund amounts, reason
 * and receipt data, plus ids that tie it to its request, product and package SKU. Every field is a
 * boxed type or reference that starts null, and the accessors only store and return values, so no
 * quantity or amount is checked or computed here. OpReturnRequestSkuExample filters rows of this
 * shape by request id.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpReturnRequestSku {
    /**
     * needToReturnQuantity, receivedQuantity, damagedQuantity and quantity are Integer, so an
     * unset count reads as null and unboxing it into an int throws NullPointerException; nothing
     * here keeps received or damaged counts within the others.
     */
    private Integer needToReturnQuantity;
    private String skuCode;
    private Integer receivedQuantity;
    private Integer damagedQuantity;
    private Long packageSkuId;
    private Long id;
    private String urlImgs;
    private Integer quantity;
    /**
     * allAmount, preAllAmount, unitRefundAmount and totalRefundAmount are independent BigDecimal
     * values; no relation among them is enforced in this class, so callers must keep them
     * consistent.
     */
    private BigDecimal allAmount;
    private BigDecimal unitRefundAmount;
    private BigDecimal totalRefundAmount;
    private Long productId;
    /**
     * returnRequestId is the property that the single criterion in OpReturnRequestSkuExample
     * matches on.
     */
    private Long returnRequestId;
    /**
     * receiptTime is a mutable Date stored and returned by reference, so changing the returned
     * object also changes this record.
     */
    private Date receiptTime;
    /**
     * refundReasonId and refundReason are set separately and never synced here, and
     * outerRefundReason is a third string that is just as independent.
     */
    private Long refundReasonId;
    private String refundReason;
    private BigDecimal preAllAmount;
    private String outerRefundReason;

    public Integer getNeedToReturnQuantity() {
        return needToReturnQuantity;
    }

    public void setNeedToReturnQuantity(Integer needToReturnQuantity) {
        this.needToReturnQuantity = needToReturnQuantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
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

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrlImgs() {
        return urlImgs;
    }

    public void setUrlImgs(String urlImgs) {
        this.urlImgs = urlImgs;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public BigDecimal getUnitRefundAmount() {
        return unitRefundAmount;
    }

    public void setUnitRefundAmount(BigDecimal unitRefundAmount) {
        this.unitRefundAmount = unitRefundAmount;
    }

    public BigDecimal getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getReturnRequestId() {
        return returnRequestId;
    }

    public void setReturnRequestId(Long returnRequestId) {
        this.returnRequestId = returnRequestId;
    }

    public Date getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(Date receiptTime) {
        this.receiptTime = receiptTime;
    }

    public Long getRefundReasonId() {
        return refundReasonId;
    }

    public void setRefundReasonId(Long refundReasonId) {
        this.refundReasonId = refundReasonId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public BigDecimal getPreAllAmount() {
        return preAllAmount;
    }

    public void setPreAllAmount(BigDecimal preAllAmount) {
        this.preAllAmount = preAllAmount;
    }

    public String getOuterRefundReason() {
        return outerRefundReason;
    }

    public void setOuterRefundReason(String outerRefundReason) {
        this.outerRefundReason = outerRefundReason;
    }
}
