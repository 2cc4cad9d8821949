package com.ixdeto.stock.dto;

import com.ixdeto.stock.enums.SStockOccupyTypeEnum;
import com.ixdeto.stock.enums.SStockPreparedChangeTypeEnum;
import java.io.Serializable;

/** Stand-in for the shop's stock system: a change of the stock prepared for a business (campaign, interest). */
public class SStockPrepareQuantityChangeDTO implements Serializable {

    private String businessCode;
    private String skuCode;
    private Integer quantity;
    private String referenceCode;
    private SStockPreparedChangeTypeEnum changeType;
    private SStockOccupyTypeEnum preparedOccupyType;
    private String warehouseCode;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public SStockPreparedChangeTypeEnum getChangeType() {
        return changeType;
    }

    public void setChangeType(SStockPreparedChangeTypeEnum changeType) {
        this.changeType = changeType;
    }

    public SStockOccupyTypeEnum getPreparedOccupyType() {
        return preparedOccupyType;
    }

    public void setPreparedOccupyType(SStockOccupyTypeEnum preparedOccupyType) {
        this.preparedOccupyType = preparedOccupyType;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
