/*
 * Carries one SKU line's data as plain fields: Long ids, Integer counts and codes, BigDecimal
 * money and point amounts, and String names, codes and texts. There is no constructor and no
 * logic, so every field starts as null and stays null until its setter runs, and each getter
 * returns exactly what was last set. Nothing here checks ranges, signs or scale, nor keeps any
 * field in step with another, so the code that fills an instance owns every relation between the
 * amounts and the quantities.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class ReturnSkuVO {
    /**
     * Long rather than long: an instance never filled in reports null here, so lookups keyed on it
     * must handle that case before unboxing.
     */
    private Long packageSkuId;
    /**
     * BigDecimal keeps the scale it was given. equals treats 10.0 and 10.00 as different while
     * compareTo treats them as equal, so use compareTo when checking two amounts from this class
     * against each other.
     */
    private BigDecimal totalRefundAmount;
    private BigDecimal allAmount;
    /**
     * The Integer quantity fields are boxed. Unboxing a null one, as in a comparison with an int
     * or in arithmetic, throws NullPointerException. Comparing two of them with == compares
     * references, which is only reliable for values from -128 to 127.
     */
    private Integer alreadyReturnQuantity;
    /**
     * Stored apart from totalRefundAmount with no link between them, so setting one leaves the
     * other as it was.
     */
    private BigDecimal unitRefundAmount;
    private String skuNameCn;
    private String skuName;
    private Integer quantity;
    private Integer alreadySendQuantity;
    private Integer needToReturnQuantity;
    /**
     * comId and clearanWay are plain strings with no format check; an empty string and null are
     * both kept as given.
     */
    private String comId;
    private String clearanWay;
    private String skuCode;
    /**
     * A single String, not a list; this class does not split it into separate values.
     */
    private String urlImgs;
    private Long spvId;
    /**
     * applyDeductFund, alreadyDeductFund, progressDeductFund and remainDeductFund are set
     * independently. None is computed from the others here, so changing one leaves the rest
     * unchanged.
     */
    private BigDecimal applyDeductFund;
    /**
     * needToReturnQuantity, needToReturnAcceptedQuantity and needToReturnDamageQuantity are three
     * independent fields set one by one. No method here compares them with each other or with
     * quantity.
     */
    private Integer needToReturnAcceptedQuantity;
    private Integer needToReturnDamageQuantity;
    private Long productId;
    /**
     * alreadyReturnAmount, progressReturnAmount and remainAmount are independent BigDecimals.
     * Subtraction involving a null one throws NullPointerException, so arithmetic on them needs a
     * null check or a zero default first.
     */
    private BigDecimal alreadyReturnAmount;
    private BigDecimal progressReturnAmount;
    private BigDecimal remainAmount;
    private BigDecimal alreadyDeductFund;
    private BigDecimal progressDeductFund;
    /**
     * aptFundReturnAmount and aptFundPayAmount, like the aptU fields further down, are plain
     * BigDecimal holders with no logic attached.
     */
    private BigDecimal aptFundReturnAmount;
    private BigDecimal aptFundPayAmount;
    /**
     * refundReasonId and refundReason are separate fields; setting the id does not fill in the
     * text, and setting the text does not fill in the id.
     */
    private Integer refundReasonId;
    private String refundReason;
    /**
     * Stored as given; nothing here derives it from quantity or from the already-returned count.
     */
    private Integer canReturnQuantity;
    /**
     * Kept apart from the refund amounts, with no rounding or scale applied when it is set.
     */
    private BigDecimal unitPrice;
    private BigDecimal totalRefundFund;
    /**
     * selExchangeSkuIsJit, isGift and isJit are Integer rather than boolean, so each can hold any
     * int or null. Testing one against an int literal with == unboxes it and throws
     * NullPointerException when it is unset.
     */
    private Integer selExchangeSkuIsJit;
    private String outerRefundReason;
    private Integer isGift;
    private String selExchangeSkuCode;
    /**
     * customizationContent and customizeType are free strings with no length or format enforced
     * here.
     */
    private String customizationContent;
    private BigDecimal aptUGiftCardAmount;
    /**
     * A Long that stays null when no value was set.
     */
    private Long presaleId;
    private String customizeType;
    private Integer isJit;
    /**
     * The point fields are BigDecimal like the money fields. Unit and total values are stored
     * separately with no multiplication done here; for example, setting unitRefundPoint to 2
     * leaves totalRefundPoint unchanged.
     */
    private BigDecimal unitRefundPoint;
    private BigDecimal totalRefundPoint;
    private BigDecimal unitRefundPointDeduction;
    private BigDecimal totalRefundPointDeduction;
    private BigDecimal aptUFundPayAmount;
    private BigDecimal aptUFundReturnAmount;
    /**
     * remainDeductFund and remainRefundFund are plain holders; setting one never changes any other
     * field.
     */
    private BigDecimal remainDeductFund;
    private BigDecimal remainRefundFund;

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public BigDecimal getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public Integer getAlreadyReturnQuantity() {
        return alreadyReturnQuantity;
    }

    public void setAlreadyReturnQuantity(Integer alreadyReturnQuantity) {
        this.alreadyReturnQuantity = alreadyReturnQuantity;
    }

    public BigDecimal getUnitRefundAmount() {
        return unitRefundAmount;
    }

    public void setUnitRefundAmount(BigDecimal unitRefundAmount) {
        this.unitRefundAmount = unitRefundAmount;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getAlreadySendQuantity() {
        return alreadySendQuantity;
    }

    public void setAlreadySendQuantity(Integer alreadySendQuantity) {
        this.alreadySendQuantity = alreadySendQuantity;
    }

    public Integer getNeedToReturnQuantity() {
        return needToReturnQuantity;
    }

    public void setNeedToReturnQuantity(Integer needToReturnQuantity) {
        this.needToReturnQuantity = needToReturnQuantity;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getClearanWay() {
        return clearanWay;
    }

    public void setClearanWay(String clearanWay) {
        this.clearanWay = clearanWay;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getUrlImgs() {
        return urlImgs;
    }

    public void setUrlImgs(String urlImgs) {
        this.urlImgs = urlImgs;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public BigDecimal getApplyDeductFund() {
        return applyDeductFund;
    }

    public void setApplyDeductFund(BigDecimal applyDeductFund) {
        this.applyDeductFund = applyDeductFund;
    }

    public Integer getNeedToReturnAcceptedQuantity() {
        return needToReturnAcceptedQuantity;
    }

    public void setNeedToReturnAcceptedQuantity(Integer needToReturnAcceptedQuantity) {
        this.needToReturnAcceptedQuantity = needToReturnAcceptedQuantity;
    }

    public Integer getNeedToReturnDamageQuantity() {
        return needToReturnDamageQuantity;
    }

    public void setNeedToReturnDamageQuantity(Integer needToReturnDamageQuantity) {
        this.needToReturnDamageQuantity = needToReturnDamageQuantity;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public BigDecimal getAlreadyReturnAmount() {
        return alreadyReturnAmount;
    }

    public void setAlreadyReturnAmount(BigDecimal alreadyReturnAmount) {
        this.alreadyReturnAmount = alreadyReturnAmount;
    }

    public BigDecimal getProgressReturnAmount() {
        return progressReturnAmount;
    }

    public void setProgressReturnAmount(BigDecimal progressReturnAmount) {
        this.progressReturnAmount = progressReturnAmount;
    }

    public BigDecimal getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        this.remainAmount = remainAmount;
    }

    public BigDecimal getAlreadyDeductFund() {
        return alreadyDeductFund;
    }

    public void setAlreadyDeductFund(BigDecimal alreadyDeductFund) {
        this.alreadyDeductFund = alreadyDeductFund;
    }

    public BigDecimal getProgressDeductFund() {
        return progressDeductFund;
    }

    public void setProgressDeductFund(BigDecimal progressDeductFund) {
        this.progressDeductFund = progressDeductFund;
    }

    public BigDecimal getAptFundReturnAmount() {
        return aptFundReturnAmount;
    }

    public void setAptFundReturnAmount(BigDecimal aptFundReturnAmount) {
        this.aptFundReturnAmount = aptFundReturnAmount;
    }

    public BigDecimal getAptFundPayAmount() {
        return aptFundPayAmount;
    }

    public void setAptFundPayAmount(BigDecimal aptFundPayAmount) {
        this.aptFundPayAmount = aptFundPayAmount;
    }

    public Integer getRefundReasonId() {
        return refundReasonId;
    }

    public void setRefundReasonId(Integer refundReasonId) {
        this.refundReasonId = refundReasonId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public Integer getCanReturnQuantity() {
        return canReturnQuantity;
    }

    public void setCanReturnQuantity(Integer canReturnQuantity) {
        this.canReturnQuantity = canReturnQuantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getTotalRefundFund() {
        return totalRefundFund;
    }

    public void setTotalRefundFund(BigDecimal totalRefundFund) {
        this.totalRefundFund = totalRefundFund;
    }

    public Integer getSelExchangeSkuIsJit() {
        return selExchangeSkuIsJit;
    }

    public void setSelExchangeSkuIsJit(Integer selExchangeSkuIsJit) {
        this.selExchangeSkuIsJit = selExchangeSkuIsJit;
    }

    public String getOuterRefundReason() {
        return outerRefundReason;
    }

    public void setOuterRefundReason(String outerRefundReason) {
        this.outerRefundReason = outerRefundReason;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public String getSelExchangeSkuCode() {
        return selExchangeSkuCode;
    }

    public void setSelExchangeSkuCode(String selExchangeSkuCode) {
        this.selExchangeSkuCode = selExchangeSkuCode;
    }

    public String getCustomizationContent() {
        return customizationContent;
    }

    public void setCustomizationContent(String customizationContent) {
        this.customizationContent = customizationContent;
    }

    public BigDecimal getAptUGiftCardAmount() {
        return aptUGiftCardAmount;
    }

    public void setAptUGiftCardAmount(BigDecimal aptUGiftCardAmount) {
        this.aptUGiftCardAmount = aptUGiftCardAmount;
    }

    public Long getPresaleId() {
        return presaleId;
    }

    public void setPresaleId(Long presaleId) {
        this.presaleId = presaleId;
    }

    public String getCustomizeType() {
        return customizeType;
    }

    public void setCustomizeType(String customizeType) {
        this.customizeType = customizeType;
    }

    public Integer getIsJit() {
        return isJit;
    }

    public void setIsJit(Integer isJit) {
        this.isJit = isJit;
    }

    public BigDecimal getUnitRefundPoint() {
        return unitRefundPoint;
    }

    public void setUnitRefundPoint(BigDecimal unitRefundPoint) {
        this.unitRefundPoint = unitRefundPoint;
    }

    public BigDecimal getTotalRefundPoint() {
        return totalRefundPoint;
    }

    public void setTotalRefundPoint(BigDecimal totalRefundPoint) {
        this.totalRefundPoint = totalRefundPoint;
    }

    public BigDecimal getUnitRefundPointDeduction() {
        return unitRefundPointDeduction;
    }

    public void setUnitRefundPointDeduction(BigDecimal unitRefundPointDeduction) {
        this.unitRefundPointDeduction = unitRefundPointDeduction;
    }

    public BigDecimal getTotalRefundPointDeduction() {
        return totalRefundPointDeduction;
    }

    public void setTotalRefundPointDeduction(BigDecimal totalRefundPointDeduction) {
        this.totalRefundPointDeduction = totalRefundPointDeduction;
    }

    public BigDecimal getAptUFundPayAmount() {
        return aptUFundPayAmount;
    }

    public void setAptUFundPayAmount(BigDecimal aptUFundPayAmount) {
        this.aptUFundPayAmount = aptUFundPayAmount;
    }

    public BigDecimal getAptUFundReturnAmount() {
        return aptUFundReturnAmount;
    }

    public void setAptUFundReturnAmount(BigDecimal aptUFundReturnAmount) {
        this.aptUFundReturnAmount = aptUFundReturnAmount;
    }

    public BigDecimal getRemainDeductFund() {
        return remainDeductFund;
    }

    public void setRemainDeductFund(BigDecimal remainDeductFund) {
        this.remainDeductFund = remainDeductFund;
    }

    public BigDecimal getRemainRefundFund() {
        return remainRefundFund;
    }

    public void setRemainRefundFund(BigDecimal remainRefundFund) {
        this.remainRefundFund = remainRefundFund;
    }
}
