/*
 * Plain mutable holder of one stock row: codes for the SKU, physical warehouse and barcode,
 * display names, a quantity and a diffQuantity, plus an update time. Every field is a boxed type
 * or String, so null stands for an unset value. OpGjStockExample builds queries over the same
 * columns, including equal and not-equal tests on diff_quantity.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpGjStock {
    private Long id;
    private String skuCode;
    private String physicalWarehouseCode;
    private String barcode;
    private String skuNameCn;
    private String brandNameCn;
    private String skuItemCode;
    /**
     * Boxed Integer: auto-unboxing a null quantity into an int throws NullPointerException, so
     * check for null before doing arithmetic.
     */
    private Integer quantity;
    /**
     * diffQuantity is stored as given and is not computed from quantity here; OpGjStockExample can
     * select rows where it equals or differs from a value such as 0.
     */
    private Integer diffQuantity;
    private Date updateTime;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSkuNameCn() {
        return skuNameCn;
    }

    public void setSkuNameCn(String skuNameCn) {
        this.skuNameCn = skuNameCn;
    }

    public String getBrandNameCn() {
        return brandNameCn;
    }

    public void setBrandNameCn(String brandNameCn) {
        this.brandNameCn = brandNameCn;
    }

    public String getSkuItemCode() {
        return skuItemCode;
    }

    public void setSkuItemCode(String skuItemCode) {
        this.skuItemCode = skuItemCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getDiffQuantity() {
        return diffQuantity;
    }

    public void setDiffQuantity(Integer diffQuantity) {
        this.diffQuantity = diffQuantity;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object's updateTime
     * too.
     */
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
