/*
 * Mutable data holder for one order with its package, payment, buyer, recipient, sender and
 * customs details, with no logic beyond plain getters and setters. Nothing is validated or
 * derived: every field starts as null and keeps whatever a caller sets. Amounts use BigDecimal,
 * times use Date or Timestamp, and counts and codes use boxed Long, Integer or Double, so callers
 * must handle null before unboxing. Several fields share names with GoldjetOrder but differ in
 * type, so moving data between the two needs conversions.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class CrossBorderOrder {
    private String expressNum;
    private String packageCode;
    /**
     * Held as BigDecimal, so equals treats 10.0 and 10.00 as different while compareTo returns 0;
     * compare amounts with compareTo.
     */
    private BigDecimal acturalPaid;
    private Long packageId;
    /**
     * paymentType, crossBorderFlag and clearanceWay are boxed Integer codes; an unset one is null,
     * and unboxing it to int throws NullPointerException.
     */
    private Integer paymentType;
    /**
     * The Date setters and getters store and return the caller's object, so later changes to that
     * Date show through this order.
     */
    private Date payTime;
    private Integer crossBorderFlag;
    private String identityName;
    private String identityNo;
    private String verifiedMobile;
    private String registMobile;
    /**
     * orderCreatTime keeps its spelling in the accessor names getOrderCreatTime and
     * setOrderCreatTime, so any mapping by property name must use that spelling.
     */
    private Date orderCreatTime;
    private String salesOrderRemark;
    private String tradeNo;
    private String orderSn;
    private String buyerName;
    private String buyerIdcard;
    private String recipientPhoneNo;
    private String provinceCode;
    private String districtName;
    private String buyerAddress;
    /**
     * num is a Long here but a String in GoldjetOrder, so copying between them needs
     * Long.parseLong or toString, and parseLong throws NumberFormatException on text such as 2.0.
     */
    private Long num;
    private Integer clearanceWay;
    /**
     * customsDiscount is a BigDecimal like GoldjetOrder.customs_discount, so it can be copied
     * across without conversion.
     */
    private BigDecimal customsDiscount;
    private Long id;
    /**
     * ieDate is a java.sql.Timestamp, a Date subclass with nanoseconds; Timestamp.equals returns
     * false when given a plain Date, even for the same instant.
     */
    private Timestamp ieDate;
    private String postCode;
    /**
     * goodsGweight is a binary Double, so decimal weights are approximate: 0.1 + 0.2 gives
     * 0.30000000000000004, whereas GoldjetOrder keeps its weights as String.
     */
    private Double goodsGweight;
    private String senderCity;
    private String senderCountryCode;
    private String senderAddress;
    private String senderName;
    private String orderMessage;
    /**
     * curr is a String here but an Integer in GoldjetOrder, so moving it between the two needs
     * Integer.parseInt or String.valueOf.
     */
    private String curr;

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public BigDecimal getActuralPaid() {
        return acturalPaid;
    }

    public void setActuralPaid(BigDecimal acturalPaid) {
        this.acturalPaid = acturalPaid;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public String getRegistMobile() {
        return registMobile;
    }

    public void setRegistMobile(String registMobile) {
        this.registMobile = registMobile;
    }

    public Date getOrderCreatTime() {
        return orderCreatTime;
    }

    public void setOrderCreatTime(Date orderCreatTime) {
        this.orderCreatTime = orderCreatTime;
    }

    public String getSalesOrderRemark() {
        return salesOrderRemark;
    }

    public void setSalesOrderRemark(String salesOrderRemark) {
        this.salesOrderRemark = salesOrderRemark;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerIdcard() {
        return buyerIdcard;
    }

    public void setBuyerIdcard(String buyerIdcard) {
        this.buyerIdcard = buyerIdcard;
    }

    public String getRecipientPhoneNo() {
        return recipientPhoneNo;
    }

    public void setRecipientPhoneNo(String recipientPhoneNo) {
        this.recipientPhoneNo = recipientPhoneNo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public Long getNum() {
        return num;
    }

    public void setNum(Long num) {
        this.num = num;
    }

    public Integer getClearanceWay() {
        return clearanceWay;
    }

    public void setClearanceWay(Integer clearanceWay) {
        this.clearanceWay = clearanceWay;
    }

    public BigDecimal getCustomsDiscount() {
        return customsDiscount;
    }

    public void setCustomsDiscount(BigDecimal customsDiscount) {
        this.customsDiscount = customsDiscount;
    }

    /**
     * id is a boxed Long, so compare ids with equals: two separately boxed 128L values are not ==
     * because only -128 to 127 are cached.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Timestamp getIeDate() {
        return ieDate;
    }

    /**
     * setIeDate keeps the Timestamp as given, nanoseconds included; storing a plain Date here
     * needs new Timestamp(date.getTime()).
     */
    public void setIeDate(Timestamp ieDate) {
        this.ieDate = ieDate;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public Double getGoodsGweight() {
        return goodsGweight;
    }

    /**
     * setGoodsGweight accepts null, and getGoodsGweight then returns null rather than 0.0.
     */
    public void setGoodsGweight(Double goodsGweight) {
        this.goodsGweight = goodsGweight;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getSenderCountryCode() {
        return senderCountryCode;
    }

    public void setSenderCountryCode(String senderCountryCode) {
        this.senderCountryCode = senderCountryCode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    public void setOrderMessage(String orderMessage) {
        this.orderMessage = orderMessage;
    }

    public String getCurr() {
        return curr;
    }

    /**
     * setCurr stores the text unchanged; no trimming or case folding is applied.
     */
    public void setCurr(String curr) {
        this.curr = curr;
    }
}
