/*
 * Carries one row of a package count: the warehouse and warehouse group (id and name), planned
 * delivery date, channel (code and name), the count and a package status. Besides accessors, it
 * only turns the status code into a display name by delegating to OpSoPackageVO.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpSoPackageCountInfoVO {

    private Long physicalWarehouseId; //仓库

    private String physicalWarehouseName; //仓库

    private Long warehouseGroupId; // 仓运职能分组

    private String warehouseGroupName; // 仓运职能分组

    private Date planedDeliveryDate; // 计划发货日期

    private String channelCode; // 渠道code

    private String channelName; // 渠道

    /**
     * Boxed Integer, so a row that was never filled in reads null rather than zero.
     */
    private Integer countInfo; //统计数据

    /**
     * Numeric status code; its readable name comes from packageStatusName below.
     */
    private Integer packageStatus;

    public Long getPhysicalWarehouseId() {
        return physicalWarehouseId;
    }

    public void setPhysicalWarehouseId(Long physicalWarehouseId) {
        this.physicalWarehouseId = physicalWarehouseId;
    }

    public String getPhysicalWarehouseName() {
        return physicalWarehouseName;
    }

    public void setPhysicalWarehouseName(String physicalWarehouseName) {
        this.physicalWarehouseName = physicalWarehouseName;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Integer getCountInfo() {
        return countInfo;
    }

    public void setCountInfo(Integer countInfo) {
        this.countInfo = countInfo;
    }

    public Long getWarehouseGroupId() {
        return warehouseGroupId;
    }

    public void setWarehouseGroupId(Long warehouseGroupId) {
        this.warehouseGroupId = warehouseGroupId;
    }

    public String getWarehouseGroupName() {
        return warehouseGroupName;
    }

    public void setWarehouseGroupName(String warehouseGroupName) {
        this.warehouseGroupName = warehouseGroupName;
    }

    public Integer getPackageStatus() {
        return packageStatus;
    }

    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }

    /**
     * Named without a get prefix, so JavaBeans-based tools will not treat it as a property. It
     * passes the current status, possibly null, to OpSoPackageVO.getPackageStatusName and returns
     * that result unchanged.
     */
    public String packageStatusName() {

        return OpSoPackageVO.getPackageStatusName(getPackageStatus());
    }
}
