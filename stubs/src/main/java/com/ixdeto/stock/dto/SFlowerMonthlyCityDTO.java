package com.ixdeto.stock.dto;

import java.io.Serializable;

/** Stand-in for the shop's stock system: the monthly-flower stock of a sku in a city. */
public class SFlowerMonthlyCityDTO implements Serializable {

    private Integer cityId;
    private String cityName;
    private String skuCode;
    private int canUseQuantity;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public int getCanUseQuantity() {
        return canUseQuantity;
    }

    public void setCanUseQuantity(int canUseQuantity) {
        this.canUseQuantity = canUseQuantity;
    }
}
