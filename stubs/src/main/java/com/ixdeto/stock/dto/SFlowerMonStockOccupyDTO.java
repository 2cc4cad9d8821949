package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SFlowerProductionTypeEnum;

/** Stand-in for the shop's stock system: an occupation of monthly-flower stock in a city. */
public class SFlowerMonStockOccupyDTO extends SStockOccupyDTO {

    private Integer cityId;
    private SFlowerProductionTypeEnum productionTypeEnum;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public SFlowerProductionTypeEnum getProductionTypeEnum() {
        return productionTypeEnum;
    }

    public void setProductionTypeEnum(SFlowerProductionTypeEnum productionTypeEnum) {
        this.productionTypeEnum = productionTypeEnum;
    }
}
