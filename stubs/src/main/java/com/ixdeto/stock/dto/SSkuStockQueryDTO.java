package com.ixdeto.stock.dto;

import java.io.Serializable;

/** Stand-in for the shop's stock system: the stock of a sku in a warehouse, asked for. */
public class SSkuStockQueryDTO implements Serializable {

    private String skuCode;
    private String warehouseCode;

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
}
