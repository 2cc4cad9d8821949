/*
 * Data holder for one stock row: the amount of a SKU barcode on one shelf of a physical warehouse,
 * with house type, SKU status, a version and the last update time. The class holds values only and
 * checks none of them.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhWmsSkuStock {

    /**
     * A boxed Integer that is null until set, so unboxing it into an int without a check throws a
     * NullPointerException.
     */
    private Integer amount;

    private String barCode;

    private String houseType;

    private Long id;

    private String physicalWarehouseCode;

    private String shelvesCode;

    private String skuCode;

    private Integer skuStatus;

    /**
     * A counter kept with the row. Only setVersion changes it here, so any increase has to come
     * from the code that writes rows.
     */
    private Integer version;

    /**
     * The getter returns the stored Date itself, and Date is mutable, so changing the returned
     * object changes this one too.
     */
    private Date lastUpdateTime;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }

    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
