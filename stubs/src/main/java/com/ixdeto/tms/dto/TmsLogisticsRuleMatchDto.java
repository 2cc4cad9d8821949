package com.ixdeto.tms.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/** Stand-in for the logistics (TMS) system's rule match input of one package. */
public class TmsLogisticsRuleMatchDto implements Serializable {

    private String packageCode;
    private String channelCode;
    private Integer salesOrderType;
    private Integer orderType;
    private Integer expressType;
    private Date planDeliveryDate;
    private BigDecimal amountMoney;
    private Long provinceId;
    private Long cityId;
    private Integer memberLevel;
    private List<TmsLogisticsRuleSkuMatchDto> skuMatchList;

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getSalesOrderType() {
        return salesOrderType;
    }

    public void setSalesOrderType(Integer salesOrderType) {
        this.salesOrderType = salesOrderType;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public void setExpressType(Integer expressType) {
        this.expressType = expressType;
    }

    public Date getPlanDeliveryDate() {
        return planDeliveryDate;
    }

    public void setPlanDeliveryDate(Date planDeliveryDate) {
        this.planDeliveryDate = planDeliveryDate;
    }

    public BigDecimal getAmountMoney() {
        return amountMoney;
    }

    public void setAmountMoney(BigDecimal amountMoney) {
        this.amountMoney = amountMoney;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public List<TmsLogisticsRuleSkuMatchDto> getSkuMatchList() {
        return skuMatchList;
    }

    public void setSkuMatchList(List<TmsLogisticsRuleSkuMatchDto> skuMatchList) {
        this.skuMatchList = skuMatchList;
    }
}
