/*
 * Data holder for one stock movement entry. It records which SKU barcode moved on which shelf of
 * which physical warehouse and house type, and the quantity and earlier quantity. It also keeps
 * the receipt number, the in/out type, the user who made the entry and when. The class derives no
 * field from another and checks no value.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsSkuStockRecord {

    private String barCode;

    /**
     * A Long, while WhWmsSubmitHandRecord keeps its submitter as an Integer submitUserId, so
     * copying one into the other needs a conversion.
     */
    private Long createUserId;

    private String houseType;

    /**
     * Integer code whose values this class does not check; it is null until set.
     */
    private Integer inOutType;

    /**
     * An Integer flag rather than a Boolean, so any number is accepted and null means unset.
     */
    private Integer isUpdateScm;

    private String memo;

    private String physicalWarehouseCode;

    /**
     * quantity and oldQuantity are set on their own; nothing here computes one from the other or
     * keeps them in step.
     */
    private Integer quantity;

    private String receiptNo;

    private String shelvesCode;

    private String skuCode;

    private Integer skuStatus;

    /**
     * The getter returns the stored Date itself, and Date is mutable, so changing the returned
     * object changes this record.
     */
    private Date createTime;

    private Integer oldQuantity;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Integer getIsUpdateScm() {
        return isUpdateScm;
    }

    public void setIsUpdateScm(Integer isUpdateScm) {
        this.isUpdateScm = isUpdateScm;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getOldQuantity() {
        return oldQuantity;
    }

    public void setOldQuantity(Integer oldQuantity) {
        this.oldQuantity = oldQuantity;
    }
}
