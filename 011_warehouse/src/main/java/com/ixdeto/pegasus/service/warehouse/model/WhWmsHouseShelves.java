/*
 * Holds one shelf location record as a mutable bean, with a getter and setter for each field and
 * no logic of its own. Every field, including the Integer codes, is null until set.
 * WhWmsHouseShelvesExample filters these records by code, and WhWmsMoveSku refers to shelves by
 * code through its original, recommended and target shelf fields.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsHouseShelves {

    /**
     * The value matched in the code column by WhWmsHouseShelvesExample.Criteria.andCodeIn.
     */
    private String code;

    private String houseType;

    /**
     * Links the shelf to a physical warehouse by a code string rather than by an id.
     */
    private String physicalWarehouseCode;

    private String shelves;

    /**
     * This class defines no constants for this field and accepts any Integer, including null.
     */
    private Integer shelvesType;

    private Integer skuStatus;

    /**
     * Boxed Integer, so any code that compares or sorts shelves by it must handle null to avoid an
     * unboxing NullPointerException.
     */
    private Integer sortOrder;

    private Long createUserId;

    private Long id;

    private Integer shelvesStatus;

    /**
     * java.util.Date is mutable and the getter returns the stored reference, so a change made
     * through it alters this record.
     */
    private Date createTime;

    private Integer mixedType;

    private Integer shelvesUsableStatus;

    private Integer storageType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }

    public String getShelves() {
        return shelves;
    }

    public void setShelves(String shelves) {
        this.shelves = shelves;
    }

    public Integer getShelvesType() {
        return shelvesType;
    }

    public void setShelvesType(Integer shelvesType) {
        this.shelvesType = shelvesType;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getShelvesStatus() {
        return shelvesStatus;
    }

    public void setShelvesStatus(Integer shelvesStatus) {
        this.shelvesStatus = shelvesStatus;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getMixedType() {
        return mixedType;
    }

    public void setMixedType(Integer mixedType) {
        this.mixedType = mixedType;
    }

    public Integer getShelvesUsableStatus() {
        return shelvesUsableStatus;
    }

    public void setShelvesUsableStatus(Integer shelvesUsableStatus) {
        this.shelvesUsableStatus = shelvesUsableStatus;
    }

    public Integer getStorageType() {
        return storageType;
    }

    public void setStorageType(Integer storageType) {
        this.storageType = storageType;
    }
}
