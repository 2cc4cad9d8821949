/*
 * Carries filters for looking up package tracking records on top of the paging fields of
 * BaseQueryCond: codes, warehouse, two status values and a creation-time range. Every field starts
 * null and is only read or replaced by its getter and setter, with no validation or defaults.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.io.Serializable;

public class OpHaiTaoPackageTrackInfoCond extends BaseQueryCond implements Serializable{
    private String packageCode;
    private String deliveryCode;
    private String channelCode;
    private String physicalWarehouseCode;
    private Integer packageStatus;
    /**
     * Nullable like packageStatus, so an unset status reads as null rather than zero.
     */
    private Integer gaojetOrderStatus;
    /**
     * Times are kept as raw strings; nothing here parses them or checks that the begin value is
     * not after the end value, so format and order are left to the code that reads them.
     */
    private String createTimeBegin;
    private String createTimeEnd;
    
    public String getPackageCode() {
        return packageCode;
    }
    
    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
    
    public String getDeliveryCode() {
        return deliveryCode;
    }
    
    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }
    
    public String getChannelCode() {
        return channelCode;
    }
    
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
    
    public String getPhysicalWarehouseCode() {
        return physicalWarehouseCode;
    }
    
    public void setPhysicalWarehouseCode(String physicalWarehouseCode) {
        this.physicalWarehouseCode = physicalWarehouseCode;
    }
    
    public Integer getPackageStatus() {
        return packageStatus;
    }
    
    public void setPackageStatus(Integer packageStatus) {
        this.packageStatus = packageStatus;
    }
    
    public Integer getGaojetOrderStatus() {
        return gaojetOrderStatus;
    }
    
    public void setGaojetOrderStatus(Integer gaojetOrderStatus) {
        this.gaojetOrderStatus = gaojetOrderStatus;
    }

    public String getCreateTimeBegin() {
        return createTimeBegin;
    }

    public void setCreateTimeBegin(String createTimeBegin) {
        this.createTimeBegin = createTimeBegin;
    }

    public String getCreateTimeEnd() {
        return createTimeEnd;
    }

    public void setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
    }
}
