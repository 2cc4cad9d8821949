package com.ixdeto.tms.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the logistics (TMS) system's condition of a special rule. */
public class TmsLogisticsRuleValueSpecialVO implements Serializable {

    private Long basicRuleId;
    private String skuCode;
    private Integer isBigHome;
    private Integer isAeronAautical;
    private String ruleCategory;
    private String province;
    private String city;
    private String area;
    private Date beginDeliveryDate;
    private Date endDeliveryDate;
    private BigDecimal minAmount;
    private BigDecimal maxAmount;

    public Long getBasicRuleId() {
        return basicRuleId;
    }

    public void setBasicRuleId(Long basicRuleId) {
        this.basicRuleId = basicRuleId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getIsBigHome() {
        return isBigHome;
    }

    public void setIsBigHome(Integer isBigHome) {
        this.isBigHome = isBigHome;
    }

    public Integer getIsAeronAautical() {
        return isAeronAautical;
    }

    public void setIsAeronAautical(Integer isAeronAautical) {
        this.isAeronAautical = isAeronAautical;
    }

    public String getRuleCategory() {
        return ruleCategory;
    }

    public void setRuleCategory(String ruleCategory) {
        this.ruleCategory = ruleCategory;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Date getBeginDeliveryDate() {
        return beginDeliveryDate;
    }

    public void setBeginDeliveryDate(Date beginDeliveryDate) {
        this.beginDeliveryDate = beginDeliveryDate;
    }

    public Date getEndDeliveryDate() {
        return endDeliveryDate;
    }

    public void setEndDeliveryDate(Date endDeliveryDate) {
        this.endDeliveryDate = endDeliveryDate;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(BigDecimal maxAmount) {
        this.maxAmount = maxAmount;
    }
}
