/*
 * Holds a saved group order draft as a plain mutable bean, with contract and operator references,
 * warehouse, channel, payment and delivery choices, money totals, receiver details and card text.
 * Its Integer id is the key that MktGroupOrderAddDraftSku lines point back to through addDraftId,
 * so both types must keep the same id type. MktGroupOrderAddDraftExample finds drafts by contract
 * code and by creating operator.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class MktGroupOrderAddDraft {
    /**
     * Integer, unlike the Long ids of the other records here, so the largest id it can hold is
     * 2147483647.
     */
    private Integer id;
    private String contractCode;
    private Long createOperatorId;
    private String warehouseCode;
    private Integer payType;
    private String channelCode;
    /**
     * allAmount, discountAmount and needPay are stored independently and this class never derives
     * one from the others, so a relation such as 1000.00 minus 150.00 giving 850.00 holds only if
     * the writer sets all three that way.
     */
    private BigDecimal allAmount;
    /**
     * Kept as text, while MktGroupOrderAddDraftSku holds its discountRatio as BigDecimal, so
     * copying between them needs a parse or format step such as new BigDecimal("0.85"), which
     * throws NumberFormatException on non-numeric text.
     */
    private String discountRatio;
    private BigDecimal discountAmount;
    private BigDecimal needPay;
    private String sourceName;
    /**
     * Spelled planedDeliveryDate; the accessors are named after this spelling.
     */
    private Date planedDeliveryDate;
    /**
     * payType, expressType and cardType are boxed Integer codes with no values defined here; null
     * means unset and must not be unboxed.
     */
    private Integer expressType;
    /**
     * district, zipCode, address, receiver and mobile are free text with no format checks in this
     * class.
     */
    private String district;
    private String zipCode;
    private String address;
    private String receiver;
    private String mobile;
    private Integer cardType;
    /**
     * Text that goes with cardType; nothing here ties the two together.
     */
    private String cardContent;
    private String orderRemark;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    public Long getCreateOperatorId() {
        return createOperatorId;
    }

    public void setCreateOperatorId(Long createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public BigDecimal getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(BigDecimal allAmount) {
        this.allAmount = allAmount;
    }

    public String getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(String discountRatio) {
        this.discountRatio = discountRatio;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        this.discountAmount = discountAmount;
    }

    public BigDecimal getNeedPay() {
        return needPay;
    }

    public void setNeedPay(BigDecimal needPay) {
        this.needPay = needPay;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardContent() {
        return cardContent;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }
}
