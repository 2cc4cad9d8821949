/*
 * Data holder for a put-away task. It records the barcode, batch and SKU, the physical warehouse,
 * house type and shelf, and the in/out type and task code. It also keeps the amount, the put-away
 * amount and the short amount, with the status, the user who put it away and when. Each field is
 * set on its own through its setter, and the class checks no value.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsWaitPutawayTask {

    /**
     * amount, putawayAmount and shortAmount are three separate Integers. The class computes none
     * of them from the others, so any rule linking them must be kept by the callers that set them.
     */
    private Integer amount;

    private String barCode;

    private Integer batchNo;

    /**
     * A String code kept beside the numeric id; the class does not check that either is set.
     */
    private String code;

    private Long id;

    /**
     * Integer code whose values this class does not check; it is null until set.
     */
    private Integer inOutType;

    private String physicalWarehouseCode;

    private Integer putawayAmount;

    private String shelvesCode;

    private Integer shortAmount;

    private String skuCode;

    private Integer skuStatus;

    /**
     * The getter returns the stored Date itself, and Date is mutable, so changing the returned
     * object changes this task.
     */
    private Date putawayTime;

    /**
     * An Integer, unlike the Long user ids kept by WhWmsTaskAssign, so copying between them needs
     * a conversion.
     */
    private Integer putawayUserId;

    /**
     * Integer status with no range check here; it is null until set.
     */
    private Integer status;

    private String houseType;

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

    public Integer getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Integer batchNo) {
        this.batchNo = batchNo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public Integer getPutawayAmount() {
        return putawayAmount;
    }

    public void setPutawayAmount(Integer putawayAmount) {
        this.putawayAmount = putawayAmount;
    }

    public String getShelvesCode() {
        return shelvesCode;
    }

    public void setShelvesCode(String shelvesCode) {
        this.shelvesCode = shelvesCode;
    }

    public Integer getShortAmount() {
        return shortAmount;
    }

    public void setShortAmount(Integer shortAmount) {
        this.shortAmount = shortAmount;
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

    public Date getPutawayTime() {
        return putawayTime;
    }

    public void setPutawayTime(Date putawayTime) {
        this.putawayTime = putawayTime;
    }

    public Integer getPutawayUserId() {
        return putawayUserId;
    }

    public void setPutawayUserId(Integer putawayUserId) {
        this.putawayUserId = putawayUserId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
