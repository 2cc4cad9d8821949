/*
 * Holds one SKU line of a stock move between physical warehouses: the source warehouse, shelf and
 * shelf house type, the same three for the target, and the SKU code, barcode, status, quantity and
 * memo. WhWmsMoveHouseStockVO collects these lines in its skuStockList. Every field is a plain
 * value with a getter and setter and no checks.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import java.io.Serializable;

public class WhWmsMoveHouseSkuStockVO implements Serializable {

    private String sourcePhyWhCode;

    private String sourceShelvesCode;

    /**
     * Held as a String here, so a caller comparing it with numeric type codes must convert first.
     */
    private String sourceShelvesHouseType;

    private String targetPhyWhCode;

    private String targetShelvesCode;

    private String targetShelvesHouseType;

    private String skuCode;

    private String barCode;

    /**
     * A boxed Integer that is null until set, so unboxing it into an int before it is set throws
     * NullPointerException.
     */
    private Integer skuStatus;

    /**
     * Also boxed and null until set; arithmetic such as a += getQuantity() throws
     * NullPointerException on an unset line instead of treating it as 0.
     */
    private Integer quantity;

    private String memo;

    public String getSourceShelvesCode() {
        return sourceShelvesCode;
    }

    public void setSourceShelvesCode(String sourceShelvesCode) {
        this.sourceShelvesCode = sourceShelvesCode;
    }

    public String getSourceShelvesHouseType() {
        return sourceShelvesHouseType;
    }

    public void setSourceShelvesHouseType(String sourceShelvesHouseType) {
        this.sourceShelvesHouseType = sourceShelvesHouseType;
    }

    public String getTargetShelvesCode() {
        return targetShelvesCode;
    }

    public void setTargetShelvesCode(String targetShelvesCode) {
        this.targetShelvesCode = targetShelvesCode;
    }

    public String getTargetShelvesHouseType() {
        return targetShelvesHouseType;
    }

    public void setTargetShelvesHouseType(String targetShelvesHouseType) {
        this.targetShelvesHouseType = targetShelvesHouseType;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getSourcePhyWhCode() {
        return sourcePhyWhCode;
    }

    public void setSourcePhyWhCode(String sourcePhyWhCode) {
        this.sourcePhyWhCode = sourcePhyWhCode;
    }

    public String getTargetPhyWhCode() {
        return targetPhyWhCode;
    }

    public void setTargetPhyWhCode(String targetPhyWhCode) {
        this.targetPhyWhCode = targetPhyWhCode;
    }
}
