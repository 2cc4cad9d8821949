/*
 * Holds filters for a warehouse shelves query: house type, physical warehouse code, SKU code and
 * status, shelves code, type and usable status, storage type, plus currpage and pagenum. It
 * extends nothing, so its paging fields are its own, and accessors store and return without
 * checks.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

public class WhWmsHouseShelvesCond {

    /**
     * houseType and type are strings while shelvesType and storageType are Integers; this class
     * does not relate any of them.
     */
    private String houseType;

    private String physicalWarehouseCode;

    private String skuCode;

    /**
     * Boxed Integer, null until set.
     */
    private Integer skuStatus;

    private String code;

    private Integer shelvesType;

    private String type;

    /**
     * Boxed Integers, null until set; no bound is checked, so zero or negative values are kept.
     */
    private Integer currpage;

    private Integer pagenum;

    /**
     * Boxed Integer, null until set; its values carry no meaning in this class.
     */
    private Integer shelvesUsableStatus;

    private Integer storageType;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getShelvesType() {
        return shelvesType;
    }

    public void setShelvesType(Integer shelvesType) {
        this.shelvesType = shelvesType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getCurrpage() {
        return currpage;
    }

    public void setCurrpage(Integer currpage) {
        this.currpage = currpage;
    }

    public Integer getPagenum() {
        return pagenum;
    }

    public void setPagenum(Integer pagenum) {
        this.pagenum = pagenum;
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
