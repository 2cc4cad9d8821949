/*
 * Holds a plain mutable description of one SKU stock position: warehouse, house type, barcode,
 * shelf, SKU and status, with a version and an amount. It extends no base class and implements no
 * interface, so it carries only these nine fields. Each field is set and read unchanged.
 */
package com.ixdeto.pegasus.service.warehouse.cond;

public class WhWmsSkuStockCond{

    private Long id;

    private String  physicalWarehouseCode;

    private String houseType;

    /**
     * Barcode and SKU code are stored without trimming, unlike the matching setters of the SKU
     * barcode condition.
     */
    private String barCode;

    private String shelvesCode;

    private String skuCode;

    /**
     * A boxed Integer, so it is null until set, and unboxing it to an int before a null check
     * throws NullPointerException.
     */
    private Integer version;

    /**
     * Also boxed and null until set, so a zero amount and an unset amount are different values
     * here.
     */
    private Integer amount;

    private Integer skuStatus;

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

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getSkuStatus() {
        return skuStatus;
    }

    public void setSkuStatus(Integer skuStatus) {
        this.skuStatus = skuStatus;
    }

}
