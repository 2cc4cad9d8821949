/*
 * Pairs a warehouse code with an SKU status in a plain bean with getters and setters. Both fields
 * are reference types, so either is null until it is set.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhPhysicalWarehouseRelateWarehouse {

    private Integer skuStatus;

    private String warehouseCode;

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }
}
