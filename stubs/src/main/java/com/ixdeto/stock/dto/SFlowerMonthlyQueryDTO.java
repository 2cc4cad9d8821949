package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;
import java.io.Serializable;

/** Stand-in for the shop's stock system: a query of monthly-flower stock. */
public class SFlowerMonthlyQueryDTO implements Serializable {

    private SFlowerProductionTypeEnum sFlowerProductionTypeEnum;
    private Integer cityId;
    private String skuCode;

    public SFlowerProductionTypeEnum getsFlowerProductionTypeEnum() {
        return sFlowerProductionTypeEnum;
    }

    public void setsFlowerProductionTypeEnum(SFlowerProductionTypeEnum sFlowerProductionTypeEnum) {
        this.sFlowerProductionTypeEnum = sFlowerProductionTypeEnum;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
