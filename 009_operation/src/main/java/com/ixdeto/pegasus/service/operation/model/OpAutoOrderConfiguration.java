/*
 * Holds one automatic-order rule as a plain mutable bean, with an on/off value, money and type
 * settings kept as text, Integer flag settings, and display names next to their codes. Accessors
 * read and write fields directly with no checks, so any field may be null. The matching Example
 * adds no conditions of its own.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpAutoOrderConfiguration {
    /**
     * A boxed Integer, not a boolean; the values that turn automation on are not defined in this
     * class, and unboxing a null value throws NullPointerException.
     */
    private Integer isAuto;
    /**
     * salesOrderMoney and commodityPayment are strings, so a numeric comparison needs parsing
     * first, for example new BigDecimal("100"), which throws NumberFormatException on non-numeric
     * text.
     */
    private String salesOrderMoney;
    private String commodityPayment;
    /**
     * salesOrderType and channelCode hold codes, while salesOrderTypeName and channelCodeName hold
     * their display names; this class never keeps a code and its name in step, so changing one
     * leaves the other stale.
     */
    private String salesOrderType;
    private String channelCode;
    private String packageExpressType;
    /**
     * bigHome through limitDeliveryTimeDesc are Integer settings; orderRemark and innerRemark
     * among them are numbers here, not remark text.
     */
    private Integer bigHome;
    private Integer crossBorderFlag;
    private Integer orderExpressType;
    private Integer orderRemark;
    private Integer innerRemark;
    private Integer limitDeliveryTimeDesc;
    private Long id;
    private String salesOrderTypeName;
    private String channelCodeName;
    /**
     * Separates kinds of rule, but its values are not defined in this class.
     */
    private Integer configurationType;
    private Date createTime;
    /**
     * Free-text label with no uniqueness check here.
     */
    private String ruleName;

    public Integer getIsAuto() {
        return isAuto;
    }

    public void setIsAuto(Integer isAuto) {
        this.isAuto = isAuto;
    }

    public String getSalesOrderMoney() {
        return salesOrderMoney;
    }

    public void setSalesOrderMoney(String salesOrderMoney) {
        this.salesOrderMoney = salesOrderMoney;
    }

    public String getCommodityPayment() {
        return commodityPayment;
    }

    public void setCommodityPayment(String commodityPayment) {
        this.commodityPayment = commodityPayment;
    }

    public String getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(String salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPackageExpressType() {
        return packageExpressType;
    }

    public void setPackageExpressType(String packageExpressType) {
        this.packageExpressType = packageExpressType;
    }

    public Integer getBigHome() {
        return bigHome;
    }

    public void setBigHome(Integer bigHome) {
        this.bigHome = bigHome;
    }

    public Integer getCrossBorderFlag() {
        return crossBorderFlag;
    }

    public void setCrossBorderFlag(Integer crossBorderFlag) {
        this.crossBorderFlag = crossBorderFlag;
    }

    public Integer getOrderExpressType() {
        return orderExpressType;
    }

    public void setOrderExpressType(Integer orderExpressType) {
        this.orderExpressType = orderExpressType;
    }

    public Integer getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(Integer orderRemark) {
        this.orderRemark = orderRemark;
    }

    public Integer getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(Integer innerRemark) {
        this.innerRemark = innerRemark;
    }

    public Integer getLimitDeliveryTimeDesc() {
        return limitDeliveryTimeDesc;
    }

    public void setLimitDeliveryTimeDesc(Integer limitDeliveryTimeDesc) {
        this.limitDeliveryTimeDesc = limitDeliveryTimeDesc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSalesOrderTypeName() {
        return salesOrderTypeName;
    }

    public void setSalesOrderTypeName(String salesOrderTypeName) {
        this.salesOrderTypeName = salesOrderTypeName;
    }

    public String getChannelCodeName() {
        return channelCodeName;
    }

    public void setChannelCodeName(String channelCodeName) {
        this.channelCodeName = channelCodeName;
    }

    public Integer getConfigurationType() {
        return configurationType;
    }

    public void setConfigurationType(Integer configurationType) {
        this.configurationType = configurationType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }
}
