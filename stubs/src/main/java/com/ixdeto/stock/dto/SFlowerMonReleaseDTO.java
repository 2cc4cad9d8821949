package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockOperationTypeEnum;
import java.io.Serializable;

/** Stand-in for the shop's stock system: the release of a monthly-flower occupation. */
public class SFlowerMonReleaseDTO implements Serializable {

    private String skuCode;
    private String referenceCode;
    private Integer quantity;
    private Integer cityId;
    private SStockOperationTypeEnum operationType;
    private SStockOccupyTypeEnum occupyType;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public SStockOperationTypeEnum getOperationType() {
        return operationType;
    }

    public void setOperationType(SStockOperationTypeEnum operationType) {
        this.operationType = operationType;
    }

    public SStockOccupyTypeEnum getOccupyType() {
        return occupyType;
    }

    public void setOccupyType(SStockOccupyTypeEnum occupyType) {
        this.occupyType = occupyType;
    }
}
