package com.ixdeto.stock.exception;

import java.io.Serializable;

/** Stand-in for the shop's stock system: a sku whose stock did not cover an occupation. */
public class SNoStockItem implements Serializable {

    private final String skuCode;
    private final String warehouseCode;
    private final int wanted;
    private final int canUse;

    public SNoStockItem(String skuCode, String warehouseCode, int wanted, int canUse) {
        this.skuCode = skuCode;
        this.warehouseCode = warehouseCode;
        this.wanted = wanted;
        this.canUse = canUse;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public int getWanted() {
        return wanted;
    }

    public int getCanUse() {
        return canUse;
    }
}
