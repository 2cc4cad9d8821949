package com.ixdeto.stock.vo;

import java.io.Serializable;

/** Stand-in for the shop's stock system: one stock figure of a sku. */
public class SSkuStockQuantityVO implements Serializable {

    private String skuCode;
    private String warehouseCode;
    private int quantity;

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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
