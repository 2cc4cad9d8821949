/*
 * Holds one manual stock-in or stock-out request as plain fields with getters and setters on top
 * of WhWmsManualInOut. It also carries a flag value that says whether stock should be updated.
 * Nothing here validates or links the fields: callers set them and read them back, and every field
 * is a String, Long or Integer, so each starts as null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.model.WhWmsManualInOut;

public class WhWmsManualInOutVO extends WhWmsManualInOut {

    /**
     * Declared as a boxed Integer, so compare isUpdateStock with equals, which checks the value 1;
     * an unset isUpdateStock is null and never matches.
     */
    public static final Integer NEED_UPDATE_SCM_STOCK = 1;//需要更新库存

    private String barCode;

    private String code;

    private Long createUserId;

    private Long id;

    private Integer inOutType;

    /**
     * Checked against NEED_UPDATE_SCM_STOCK, and left null until a caller sets it.
     */
    private Integer isUpdateStock;

    private String memo;

    private String physicalWarehouseCode;

    /**
     * Production time is kept as a String, not a Date, so its format is whatever the caller
     * supplies; nothing here parses or checks it.
     */
    private String productTime;

    /**
     * Boxed Integer: unboxing it in arithmetic while it is unset throws NullPointerException.
     */
    private Integer quantity;

    private String shelvesCode;

    private String skuCode;

    private Integer skuStatus;

    private String houseType;

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public Integer getInOutType() {
        return inOutType;
    }

    public void setInOutType(Integer inOutType) {
        this.inOutType = inOutType;
    }

    public Integer getIsUpdateStock() {
        return isUpdateStock;
    }

    public void setIsUpdateStock(Integer isUpdateStock) {
        this.isUpdateStock = isUpdateStock;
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

    public String getProductTime() {
        return productTime;
    }

    public void setProductTime(String productTime) {
        this.productTime = productTime;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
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

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }
}
