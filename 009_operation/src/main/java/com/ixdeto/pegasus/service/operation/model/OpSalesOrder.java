/*
 * Holds a sales order's full state as a mutable bean: identity codes, channel and source data,
 * status flags, timestamps, buyer details and a long set of amount, discount, point and fee
 * fields. It computes nothing: every amount, including totalAmountAfterDiscount and
 * needToPayAmount, is stored exactly as a caller sets it, and no field is checked against another.
 * Each field starts null and is reached only through its getter and setter, and
 * OpSalesOrderExample filters rows of this shape by code, status, type, time and other columns.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * No equals, hashCode or toString is defined, so two instances compare by identity and print in
 * the default Object form.
 */
public class OpSalesOrder {
    /**
     * code and id are separate keys: OpSalesOrderExample can match either one, and id can also be
     * matched against a list.
     */
    private String code;
    private Long id;
    /**
     * crossBorderFlag, needInvoice, isInvoiceInSamePackage and the other is- and flag fields are
     * Integer rather than boolean, so a value may be null or any int, and this class defines no
     * allowed values.
     */
    private Integer crossBorderFlag;
    private String channelCode;
    private Integer orderType;
    /**
     * crossBorderFee is a Float while every other amount field here is BigDecimal, so combining it
     * with them needs an explicit conversion such as BigDecimal.valueOf, and it carries binary
     * floating-point values.
     */
    private Float crossBorderFee;
    /**
     * salesOrderStatus is an Integer code that OpSalesOrderExample matches by equality or against
     * a list; a null value throws if unboxed to int.
     */
    private Integer salesOrderStatus;
    private Integer needInvoice;
    private Integer isInvoiceInSamePackage;
    /**
     * OpSalesOrderExample filters createTime both with an inclusive range and with an inclusive
     * upper bound.
     */
    private Date createTime;
    /**
     * The amounts are BigDecimal, whose equals also compares scale: 1.0 and 1.00 are not equal by
     * equals although compareTo returns 0, so amount comparisons should use compareTo.
     */
    private BigDecimal totalAmount;
    private BigDecimal discountOnLine;
    private BigDecimal discountOnHead;
    /**
     * totalAmountAfterDiscount is not derived from totalAmount and the discounts; for example,
     * setting totalAmount to 100 and discountOnLine to 10 leaves it null until its own setter is
     * called.
     */
    private BigDecimal totalAmountAfterDiscount;
    /**
     * pointOnLine and pointOnHead are kept apart from their deduction fields, each its own
     * BigDecimal, and this class stores no conversion rate between points and amounts.
     */
    private BigDecimal pointOnLine;
    private BigDecimal pointOnLineDeduction;
    private BigDecimal couponDiscountAmount;
    private BigDecimal pointOnHeadDeduction;
    /**
     * couponCode is a String kept beside couponDiscountAmount, and nothing here ties a null code
     * to a zero amount.
     */
    private String couponCode;
    private BigDecimal serviceFeeAmount;
    private BigDecimal carriageAmount;
    private BigDecimal limitFeeAmount;
    private BigDecimal giftCardAmount;
    /**
     * needToPayAmount keeps whatever was last passed to its setter, even after accountPayAmount,
     * fundPayAmount or giftCardAmount change.
     */
    private BigDecimal needToPayAmount;
    /**
     * salesOrderType and orderType are two separate Integer fields, and OpSalesOrderExample
     * filters only on sales_order_type.
     */
    private Integer salesOrderType;
    private BigDecimal pointOnHead;
    /**
     * codeSeed is held as a String alongside code, and this class generates no code from it.
     */
    private String codeSeed;
    /**
     * payTime may stay null, and OpSalesOrderExample has a pay_time is null filter that selects
     * such rows.
     */
    private Date payTime;
    private Integer paymentType;
    /**
     * hideFlag is an Integer that OpSalesOrderExample matches by equality.
     */
    private Integer hideFlag;
    /**
     * remark and innerRemark are separate free-text strings, and no length limit is applied to
     * either here.
     */
    private String remark;
    /**
     * auditTime and cancelTime are independent Date values, and this class enforces no ordering or
     * exclusivity between them.
     */
    private Date auditTime;
    private Integer isForceAudit;
    private String tradeNo;
    /**
     * memberCode is matched by equality in OpSalesOrderExample and is kept separate from
     * buyerNick.
     */
    private String memberCode;
    private Integer downloadSource;
    /**
     * customizationAmount, customizationDiscount and birthdayDiscountAmount are more BigDecimal
     * amounts, independent of discountOnLine and discountOnHead.
     */
    private BigDecimal customizationAmount;
    private BigDecimal customizationDiscount;
    private BigDecimal birthdayDiscountAmount;
    private String thirdpartyOrderCode;
    private Date cancelTime;
    /**
     * createOperatorName and createOperatorId are set separately, so the name is not looked up
     * from the id here.
     */
    private String createOperatorName;
    private Long createOperatorId;
    /**
     * outerOrderCode, thirdpartyOrderCode, tradeNo and sourceSoCode are separate strings;
     * OpSalesOrderExample can match sourceSoCode against a list.
     */
    private String outerOrderCode;
    private BigDecimal accountPayAmount;
    private BigDecimal fundPayAmount;
    /**
     * refundStatus and gatheringStatus are Integer codes held independently of salesOrderStatus.
     */
    private Integer refundStatus;
    private Integer gatheringStatus;
    private String interestsId;
    private String innerRemark;
    private Integer isAnonymous;
    private String secondOrderSource;
    /**
     * OpSalesOrderExample matches groupContractCode by equality.
     */
    private String groupContractCode;
    private Integer isDownload;
    private String sourceSoCode;
    private String buyerNick;
    private String giftCardDesc;
    private String foodSpecific;
    /**
     * deviceId is a Long and utmSource an Integer code; both are stored exactly as given, null
     * included.
     */
    private Long deviceId;
    private Integer utmSource;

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

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Float getCrossBorderFee() {
        return crossBorderFee;
    }

    public void setCrossBorderFee(Float crossBorderFee) {
        this.crossBorderFee = crossBorderFee;
    }

    public Integer getSalesOrderStatus() {
        return salesOrderStatus;
    }

    public void setSalesOrderStatus(Integer salesOrderStatus) {
        this.salesOrderStatus = salesOrderStatus;
    }

    public Integer getNeedInvoice() {
        return needInvoice;
    }

    public void setNeedInvoice(Integer needInvoice) {
        this.needInvoice = needInvoice;
    }

    public Integer getIsInvoiceInSamePackage() {
        return isInvoiceInSamePackage;
    }

    public void setIsInvoiceInSamePackage(Integer isInvoiceInSamePackage) {
        this.isInvoiceInSamePackage = isInvoiceInSamePackage;
    }

    /**
     * Returns the stored Date itself rather than a copy, so a caller that mutates it also changes
     * this order's createTime.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public BigDecimal getDiscountOnLine() {
        return discountOnLine;
    }

    public void setDiscountOnLine(BigDecimal discountOnLine) {
        this.discountOnLine = discountOnLine;
    }

    public BigDecimal getDiscountOnHead() {
        return discountOnHead;
    }

    public void setDiscountOnHead(BigDecimal discountOnHead) {
        this.discountOnHead = discountOnHead;
    }

    public BigDecimal getTotalAmountAfterDiscount() {
        return totalAmountAfterDiscount;
    }

    public void setTotalAmountAfterDiscount(BigDecimal totalAmountAfterDiscount) {
        this.totalAmountAfterDiscount = totalAmountAfterDiscount;
    }

    public BigDecimal getPointOnLine() {
        return pointOnLine;
    }

    public void setPointOnLine(BigDecimal pointOnLine) {
        this.pointOnLine = pointOnLine;
    }

    public BigDecimal getPointOnLineDeduction() {
        return pointOnLineDeduction;
    }

    public void setPointOnLineDeduction(BigDecimal pointOnLineDeduction) {
        this.pointOnLineDeduction = pointOnLineDeduction;
    }

    public BigDecimal getCouponDiscountAmount() {
        return couponDiscountAmount;
    }

    public void setCouponDiscountAmount(BigDecimal couponDiscountAmount) {
        this.couponDiscountAmount = couponDiscountAmount;
    }

    public BigDecimal getPointOnHeadDeduction() {
        return pointOnHeadDeduction;
    }

    public void setPointOnHeadDeduction(BigDecimal pointOnHeadDeduction) {
        this.pointOnHeadDeduction = pointOnHeadDeduction;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public BigDecimal getServiceFeeAmount() {
        return serviceFeeAmount;
    }

    public void setServiceFeeAmount(BigDecimal serviceFeeAmount) {
        this.serviceFeeAmount = serviceFeeAmount;
    }

    public BigDecimal getCarriageAmount() {
        return carriageAmount;
    }

    public void setCarriageAmount(BigDecimal carriageAmount) {
        this.carriageAmount = carriageAmount;
    }

    public BigDecimal getLimitFeeAmount() {
        return limitFeeAmount;
    }

    public void setLimitFeeAmount(BigDecimal limitFeeAmount) {
        this.limitFeeAmount = limitFeeAmount;
    }

    public BigDecimal getGiftCardAmount() {
        return giftCardAmount;
    }

    public void setGiftCardAmount(BigDecimal giftCardAmount) {
        this.giftCardAmount = giftCardAmount;
    }

    public BigDecimal getNeedToPayAmount() {
        return needToPayAmount;
    }

    public void setNeedToPayAmount(BigDecimal needToPayAmount) {
        this.needToPayAmount = needToPayAmount;
    }

    public Integer getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(Integer salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public BigDecimal getPointOnHead() {
        return pointOnHead;
    }

    public void setPointOnHead(BigDecimal pointOnHead) {
        this.pointOnHead = pointOnHead;
    }

    public String getCodeSeed() {
        return codeSeed;
    }

    public void setCodeSeed(String codeSeed) {
        this.codeSeed = codeSeed;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getHideFlag() {
        return hideFlag;
    }

    public void setHideFlag(Integer hideFlag) {
        this.hideFlag = hideFlag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public Integer getIsForceAudit() {
        return isForceAudit;
    }

    public void setIsForceAudit(Integer isForceAudit) {
        this.isForceAudit = isForceAudit;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Integer getDownloadSource() {
        return downloadSource;
    }

    public void setDownloadSource(Integer downloadSource) {
        this.downloadSource = downloadSource;
    }

    public BigDecimal getCustomizationAmount() {
        return customizationAmount;
    }

    public void setCustomizationAmount(BigDecimal customizationAmount) {
        this.customizationAmount = customizationAmount;
    }

    public BigDecimal getCustomizationDiscount() {
        return customizationDiscount;
    }

    public void setCustomizationDiscount(BigDecimal customizationDiscount) {
        this.customizationDiscount = customizationDiscount;
    }

    public BigDecimal getBirthdayDiscountAmount() {
        return birthdayDiscountAmount;
    }

    public void setBirthdayDiscountAmount(BigDecimal birthdayDiscountAmount) {
        this.birthdayDiscountAmount = birthdayDiscountAmount;
    }

    public String getThirdpartyOrderCode() {
        return thirdpartyOrderCode;
    }

    public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
        this.thirdpartyOrderCode = thirdpartyOrderCode;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public Long getCreateOperatorId() {
        return createOperatorId;
    }

    public void setCreateOperatorId(Long createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public String getOuterOrderCode() {
        return outerOrderCode;
    }

    public void setOuterOrderCode(String outerOrderCode) {
        this.outerOrderCode = outerOrderCode;
    }

    public BigDecimal getAccountPayAmount() {
        return accountPayAmount;
    }

    public void setAccountPayAmount(BigDecimal accountPayAmount) {
        this.accountPayAmount = accountPayAmount;
    }

    public BigDecimal getFundPayAmount() {
        return fundPayAmount;
    }

    public void setFundPayAmount(BigDecimal fundPayAmount) {
        this.fundPayAmount = fundPayAmount;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getGatheringStatus() {
        return gatheringStatus;
    }

    public void setGatheringStatus(Integer gatheringStatus) {
        this.gatheringStatus = gatheringStatus;
    }

    public String getInterestsId() {
        return interestsId;
    }

    public void setInterestsId(String interestsId) {
        this.interestsId = interestsId;
    }

    public String getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(String innerRemark) {
        this.innerRemark = innerRemark;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getSecondOrderSource() {
        return secondOrderSource;
    }

    public void setSecondOrderSource(String secondOrderSource) {
        this.secondOrderSource = secondOrderSource;
    }

    public String getGroupContractCode() {
        return groupContractCode;
    }

    public void setGroupContractCode(String groupContractCode) {
        this.groupContractCode = groupContractCode;
    }

    public Integer getIsDownload() {
        return isDownload;
    }

    public void setIsDownload(Integer isDownload) {
        this.isDownload = isDownload;
    }

    public String getSourceSoCode() {
        return sourceSoCode;
    }

    public void setSourceSoCode(String sourceSoCode) {
        this.sourceSoCode = sourceSoCode;
    }

    public String getBuyerNick() {
        return buyerNick;
    }

    public void setBuyerNick(String buyerNick) {
        this.buyerNick = buyerNick;
    }

    public String getGiftCardDesc() {
        return giftCardDesc;
    }

    public void setGiftCardDesc(String giftCardDesc) {
        this.giftCardDesc = giftCardDesc;
    }

    public String getFoodSpecific() {
        return foodSpecific;
    }

    public void setFoodSpecific(String foodSpecific) {
        this.foodSpecific = foodSpecific;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(Integer utmSource) {
        this.utmSource = utmSource;
    }
}
