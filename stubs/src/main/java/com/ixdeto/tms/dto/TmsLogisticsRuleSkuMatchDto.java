package com.ixdeto.tms.dto;

import java.io.Serializable;

/** Stand-in for the logistics (TMS) system's rule match input of one SKU. */
public class TmsLogisticsRuleSkuMatchDto implements Serializable {

    private String skuCode;
    private Long skuCategoryId;
    private Integer isAirContraband;
    private Integer isBigFurniture;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getSkuCategoryId() {
        return skuCategoryId;
    }

    public void setSkuCategoryId(Long skuCategoryId) {
        this.skuCategoryId = skuCategoryId;
    }

    public Integer getIsAirContraband() {
        return isAirContraband;
    }

    public void setIsAirContraband(Integer isAirContraband) {
        this.isAirContraband = isAirContraband;
    }

    public Integer getIsBigFurniture() {
        return isBigFurniture;
    }

    public void setIsBigFurniture(Integer isBigFurniture) {
        this.isBigFurniture = isBigFurniture;
    }
}
