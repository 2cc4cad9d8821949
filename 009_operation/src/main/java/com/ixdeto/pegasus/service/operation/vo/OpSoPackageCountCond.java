/*
 * Holds filter values for counting packages: warehouse groups, channels, categories, a planned
 * delivery date range, a cross-border flag, SKU, status and a flower-month flag. It has no
 * behaviour of its own. Each field is a boxed type or a list, and nothing here supplies defaults,
 * so every unset field reads as null.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;
import java.util.List;

public class OpSoPackageCountCond {

    /**
     * Marked deprecated; a single-valued physicalWarehouseId field also exists below, and the two
     * are kept independently.
     */
    @Deprecated
    private List<Long> physicalWarehouseIds; // 物理仓ID

    /**
     * Group ids are held as strings here, while warehouseGroupId below is a Long, so converting
     * between the two is up to the caller.
     */
    private List<String> warehouseGroupIds; // 仓运职能分组
    
    private List<String> channelCodes; // 渠道
    
    private List<Long> categoryIds; //品类
    
    /**
     * Begin and end bound a date range; the single planedDeliveryDate below is a separate field
     * and is not derived from them.
     */
    private Date planedDeliveryDateBegin; //计划发货日期
    
    private Date planedDeliveryDateEnd; //计划发货日期
    
    private Integer crossBorder; //是否跨境
    
    private String skuCode; //判断包裹单的skuCode

    private Integer status; // 判断包裹单的状态

    private Date planedDeliveryDate;

    private Long physicalWarehouseId;

    private Long warehouseGroupId;

    private Boolean flowerMonth; //包裹单是否花月

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this condition
     * object.
     */
    public List<Long> getPhysicalWarehouseIds() {
        return physicalWarehouseIds;
    }

    public void setPhysicalWarehouseIds(List<Long> physicalWarehouseIds) {
        this.physicalWarehouseIds = physicalWarehouseIds;
    }

    public List<String> getWarehouseGroupIds() {
        return warehouseGroupIds;
    }

    public void setWarehouseGroupIds(List<String> warehouseGroupIds) {
        this.warehouseGroupIds = warehouseGroupIds;
    }

    public List<String> getChannelCodes() {
        return channelCodes;
    }

    public void setChannelCodes(List<String> channelCodes) {
        this.channelCodes = channelCodes;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Date is mutable and returned as stored, so changing the returned object also changes the
     * bound kept here.
     */
    public Date getPlanedDeliveryDateBegin() {
        return planedDeliveryDateBegin;
    }

    public void setPlanedDeliveryDateBegin(Date planedDeliveryDateBegin) {
        this.planedDeliveryDateBegin = planedDeliveryDateBegin;
    }

    public Date getPlanedDeliveryDateEnd() {
        return planedDeliveryDateEnd;
    }

    public void setPlanedDeliveryDateEnd(Date planedDeliveryDateEnd) {
        this.planedDeliveryDateEnd = planedDeliveryDateEnd;
    }

    public Integer getCrossBorder() {
        return crossBorder;
    }

    public void setCrossBorder(Integer crossBorder) {
        this.crossBorder = crossBorder;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public Long getPhysicalWarehouseId() {
        return physicalWarehouseId;
    }

    public void setPhysicalWarehouseId(Long physicalWarehouseId) {
        this.physicalWarehouseId = physicalWarehouseId;
    }

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
    }

    public Boolean getFlowerMonth() {
        return flowerMonth;
    }

    public void setFlowerMonth(Boolean flowerMonth) {
        this.flowerMonth = flowerMonth;
    }
}
