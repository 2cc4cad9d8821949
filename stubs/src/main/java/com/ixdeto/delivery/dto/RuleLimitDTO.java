package com.ixdeto.delivery.dto;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/** Stand-in for the delivery system's limited SKUs of an order on a delivery day. */
public class RuleLimitDTO implements Serializable {

    private Long orderId;
    private Long provinceId;
    private Long cityId;
    private Integer districtId;
    private Date deliveryDate;
    private Map<String, Integer> skuCountMap;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

    public Integer getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Integer districtId) {
        this.districtId = districtId;
    }

    /** The district by its Long id (some callers hold it as a Long). */
    public void setDistrictId(Long districtId) {
        this.districtId = districtId == null ? null : districtId.intValue();
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Map<String, Integer> getSkuCountMap() {
        return skuCountMap;
    }

    public void setSkuCountMap(Map<String, Integer> skuCountMap) {
        this.skuCountMap = skuCountMap;
    }
}
