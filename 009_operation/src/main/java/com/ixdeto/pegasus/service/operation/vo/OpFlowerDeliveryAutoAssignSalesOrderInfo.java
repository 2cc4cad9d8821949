package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;
import java.util.List;

/**
 * Holds one sales order's details as a flat, mutable bean: the payment time, the order id and
 * code, a SKU code and recipe id, its package codes, the channel type, a dispatch warehouse code,
 * a district id and a delivery address. No accessor validates or converts anything; each stores or
 * returns the given object as is, and every field is null until set. Values from different sources
 * can therefore be mixed freely, and consistency between the order id and the order code is left
 * to the caller.
 */
public class OpFlowerDeliveryAutoAssignSalesOrderInfo {
    /**
     * The caller's Date object is stored by reference, so changing that Date elsewhere afterwards
     * also changes this payTime.
     */
    private Date payTime;
    /**
     * The ids are boxed Longs, so compare them with equals; == compares identity, and two
     * separately boxed values of 1000 are generally different objects.
     */
    private Long salesOrderId;
    private String flowerDeliverySkuCode;
    private String salesOrderCode;
    private Long flowerDeliveryRecipeId;
    /**
     * The list is held by reference and may be null, empty or hold duplicate codes; nothing here
     * filters it.
     */
    private List<String> packageCodes;
    private Integer channelType;
    private String dispatchWarehouseCode;
    private Long districtId;
    private String deliveryAddress;

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getFlowerDeliverySkuCode() {
        return flowerDeliverySkuCode;
    }

    public void setFlowerDeliverySkuCode(String flowerDeliverySkuCode) {
        this.flowerDeliverySkuCode = flowerDeliverySkuCode;
    }

    public String getSalesOrderCode() {
        return salesOrderCode;
    }

    public void setSalesOrderCode(String salesOrderCode) {
        this.salesOrderCode = salesOrderCode;
    }

    public Long getFlowerDeliveryRecipeId() {
        return flowerDeliveryRecipeId;
    }

    public void setFlowerDeliveryRecipeId(Long flowerDeliveryRecipeId) {
        this.flowerDeliveryRecipeId = flowerDeliveryRecipeId;
    }

    public List<String> getPackageCodes() {
        return packageCodes;
    }

    public void setPackageCodes(List<String> packageCodes) {
        this.packageCodes = packageCodes;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getDispatchWarehouseCode() {
        return dispatchWarehouseCode;
    }

    public void setDispatchWarehouseCode(String dispatchWarehouseCode) {
        this.dispatchWarehouseCode = dispatchWarehouseCode;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
