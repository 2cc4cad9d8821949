/*
 * Holds one SKU line of a return request: its ids, quantities, money figures, refund reason, flags
 * and attached image references. Every property is a plain field with a getter and setter, and
 * nothing is computed, checked or linked. Whoever fills the object must make the amounts and
 * quantities consistent, and any field never set reads as null.
 */
package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.commdata.vo.CommFileRefVO;
import java.math.BigDecimal;
import java.util.List;

public class OpReturnRequestSkuVO {
    /**
     * packageSkuId, id and productId are three separate Long fields, and setting one leaves the
     * others untouched.
     */
    private Long packageSkuId;
    /**
     * The money fields allAmount, totalRefundAmount, remainAmount, progressReturnAmount,
     * alreadyReturnAmount, unitRefundAmount and totalDeductFund are stored independently. For
     * example, remainAmount is not recomputed when alreadyReturnAmount changes.
     */
    private BigDecimal allAmount;
    private BigDecimal totalRefundAmount;
    /**
     * quantity, canReturnQuantity and alreadySendQuantity are boxed Integers with no ordering
     * enforced, so a canReturnQuantity greater than quantity is accepted.
     */
    private Integer quantity;
    /**
     * BigDecimal equality includes scale: 3.0 and 3.00 are not equal under equals, though
     * compareTo returns 0.
     */
    private BigDecimal aptUGiftCardAmount;
    private BigDecimal remainAmount;
    private BigDecimal progressReturnAmount;
    private BigDecimal alreadyReturnAmount;
    /**
     * Stored as given rather than derived by dividing a total by quantity, so a zero or null
     * quantity causes no error here.
     */
    private BigDecimal unitRefundAmount;
    private Integer canReturnQuantity;
    private Long id;
    private BigDecimal totalDeductFund;
    private Long productId;
    private String skuCode;
    /**
     * receivedQuantity and damagedQuantity are not checked against quantity or against each other.
     */
    private Integer receivedQuantity;
    private Integer damagedQuantity;
    private String outerRefundReason;
    /**
     * refundReasonId, refundReason and outerRefundReason are set separately, and the text is not
     * looked up from the id.
     */
    private Long refundReasonId;
    private String refundReason;
    private Integer alreadySendQuantity;
    /**
     * isGift and isJit are Integer rather than Boolean, so each can be null or any number, and no
     * values are defined here.
     */
    private Integer isGift;
    private Integer isJit;
    /**
     * customizeType is a String stored as given, with no check against any set of allowed values.
     */
    private String customizeType;
    /**
     * The image list is kept by reference, with no copy made in the setter or getter, so editing
     * the returned list changes this object.
     */
    private List<CommFileRefVO> urlImgs;

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public BigDecimal getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getAptUGiftCardAmount() {
        return aptUGiftCardAmount;
    }

    public void setAptUGiftCardAmount(BigDecimal aptUGiftCardAmount) {
        this.aptUGiftCardAmount = aptUGiftCardAmount;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }

    public BigDecimal getProgressReturnAmount() {
        return progressReturnAmount;
    }

    public void setProgressReturnAmount(BigDecimal progressReturnAmount) {
        this.progressReturnAmount = progressReturnAmount;
    }

    public BigDecimal getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setAlreadyReturnAmount(BigDecimal alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public BigDecimal getUnitRefundAmount() {
        return unitRefundAmount;
    }

    public void setUnitRefundAmount(BigDecimal unitRefundAmount) {
        this.unitRefundAmount = unitRefundAmount;
    }

    public Integer getCanReturnQuantity() {
        return canReturnQuantity;
    }

    public void setCanReturnQuantity(Integer canReturnQuantity) {
        this.canReturnQuantity = canReturnQuantity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public BigDecimal getTotalDeductFund() {
        return totalDeductFund;
    }

    public void setTotalDeductFund(BigDecimal totalDeductFund) {
        this.totalDeductFund = totalDeductFund;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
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

    public String getOuterRefundReason() {
        return outerRefundReason;
    }

    public void setOuterRefundReason(String outerRefundReason) {
        this.outerRefundReason = outerRefundReason;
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

    public Integer getAlreadySendQuantity() {
        return alreadySendQuantity;
    }

    public void setAlreadySendQuantity(Integer alreadySendQuantity) {
        this.alreadySendQuantity = alreadySendQuantity;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public List<CommFileRefVO> getUrlImgs() {
        return urlImgs;
    }

    public void setUrlImgs(List<CommFileRefVO> urlImgs) {
        this.urlImgs = urlImgs;
    }
}
