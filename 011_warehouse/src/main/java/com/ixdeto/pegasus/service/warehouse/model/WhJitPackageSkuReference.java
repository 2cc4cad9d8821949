/*
 * Records one SKU line tied to a package and a reference code. It holds a quantity, a separate
 * cancelled quantity, a warehouse code and a dispatch warehouse code, a type code, and the creator
 * and creation time. It is a mutable bean with no checks. WhJitPackageSkuReferenceExample looks
 * rows up by a list of reference codes, by SKU code or by package code.
 */
package com.ixdeto.pegasus.service.warehouse.model;

import java.util.Date;

public class WhJitPackageSkuReference {

    private Long id;

    private String referenceCode;

    /**
     * Kept as its own field beside quantity. Nothing here derives one from the other or compares
     * the two.
     */
    private Integer cancleQuantity;

    /**
     * dispatchWarehouseCode and warehouseCode are independent strings; the bean requires neither
     * that they match nor that they differ.
     */
    private String dispatchWarehouseCode;

    private String packageCode;

    /**
     * A Long link, while packageCode above names the package as a string; the Example class
     * filters only by packageCode.
     */
    private Long packageSkuId;

    private Integer quantity;

    private String skuCode;

    /**
     * Raw Integer code; the setter accepts any value, including null.
     */
    private Integer type;

    private String warehouseCode;

    private Long createUserId;

    /**
     * Mutable Date held by reference, so changing the passed Date after setting also changes this
     * object's value.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public Integer getCancleQuantity() {
        return cancleQuantity;
    }

    public void setCancleQuantity(Integer cancleQuantity) {
        this.cancleQuantity = cancleQuantity;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getWarehouseCode() {
        return warehouseCode;
    }

    public void setWarehouseCode(String warehouseCode) {
        this.warehouseCode = warehouseCode;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
