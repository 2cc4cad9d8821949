/*
 * Holds a quantity limit for one SKU in one warehouse on one date. The date is kept as a String.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhLbLimitAllotSku {

    /**
     * Boxed, so an unset limit reads as null rather than zero.
     */
    private Integer limitQuantity;

    private String skuCode;

    private String warehouseCode;

    public Integer getLimitQuantity() {
        return limitQuantity;
    }

    public void setLimitQuantity(Integer limitQuantity) {
        this.limitQuantity = limitQuantity;
    }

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

    /**
     * Kept as a String, so WhLbLimitAllotSkuExample matches it as exact text; the same day written
     * in another format does not match.
     */
    private String limitDate;

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }
}
