package com.ixdeto.stock.vo;

import java.io.Serializable;

/** Stand-in for the shop's stock system: the stock of a sku in a warehouse. */
public class SSkuStockVO implements Serializable {

    private String skuCode;
    private String warehouseCode;
    private Integer realQuantity;
    private Integer occupyQuantity;
    private Integer canUseQuantity;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getOccupyQuantity() {
        return occupyQuantity;
    }

    public void setOccupyQuantity(Integer occupyQuantity) {
        this.occupyQuantity = occupyQuantity;
    }

    public Integer getCanUseQuantity() {
        return canUseQuantity;
    }

    public void setCanUseQuantity(Integer canUseQuantity) {
        this.canUseQuantity = canUseQuantity;
    }
}
