/*
 * Data holder for a hand-submitted stock record. It carries the amount, warehouse, house type,
 * barcode, shelf, SKU and SKU status, the in/out type, the receipt number, the submitter, a memo,
 * an SCM flag and a status. A caller fills it either field by field with setters or all at once
 * through the long constructor. The id is always left to setId.
 */
package com.ixdeto.pegasus.service.warehouse.model;

public class WhWmsSubmitHandRecord {

    private Long id;

    private Integer amount;

    private String barCode;

    private String houseType;

    private Integer inoutType;

    private Integer isUpdateScm;

    private String memo;

    private String physicalWarehouseCode;

    private String receiptNo;

    private String shelvesCode;

    private String skuCode;

    private Integer skuStatus;

    /**
     * An Integer, unlike the Long createUserId of WhWmsSkuStockRecord, so moving a value between
     * the two needs a conversion.
     */
    private Integer submitUserId;

    /**
     * The one column WhWmsSubmitHandRecordExample can filter on, through status =.
     */
    private Integer status;

    /**
     * Leaves every field null, for building the object with setters.
     */
    public WhWmsSubmitHandRecord() {
    }

    /**
     * Sets every field except id, which stays null. The parameter order differs from the field
     * order. Five parameters are Integer (amount, skuStatus, inoutType, submitUserId, isUpdateScm,
     * status, after amount) and the rest are Strings. Passing two same-typed arguments in the
     * wrong order therefore compiles and silently swaps them; for example, giving status where
     * skuStatus belongs stores each in the other's field.
     */
    public WhWmsSubmitHandRecord(Integer amount, String physicalWarehouseCode, String houseType, String barCode,
            String shelvesCode, String skuCode, Integer skuStatus, Integer inoutType, String receiptNo, Integer submitUserId,
            String memo, Integer isUpdateScm, Integer status) {
        this.amount = amount;
        this.physicalWarehouseCode = physicalWarehouseCode;
        this.houseType = houseType;
        this.barCode = barCode;
        this.shelvesCode = shelvesCode;
        this.skuCode = skuCode;
        this.skuStatus = skuStatus;
        this.inoutType = inoutType;
        this.receiptNo = receiptNo;
        this.submitUserId = submitUserId;
        this.memo = memo;
        this.isUpdateScm = isUpdateScm;
        this.status = status;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public Integer getInoutType() {
        return inoutType;
    }

    public void setInoutType(Integer inoutType) {
        this.inoutType = inoutType;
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

    public Integer getSubmitUserId() {
        return submitUserId;
    }

    public void setSubmitUserId(Integer submitUserId) {
        this.submitUserId = submitUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
