/*
 * Holds display values for one dispatched package: a channel name, a package code and status name,
 * a dispatch warehouse name, two dates and a delivery code. Nothing is computed or looked up, so
 * each getter returns exactly what a caller last set, or null.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class DispatchedPackageVO {
    private String channelName;
    private String packageCode;
    /**
     * A status name as text, not a status code; no code-to-name lookup happens in this class.
     */
    private String packageStatusName;
    private String dispatchWarehouseName;
    /**
     * Both dates are stored by reference with no ordering check, so an expected receive date
     * earlier than the planned delivery date is accepted.
     */
    private Date expectReceiveDate;
    private Date planedDeliveryDate;
    /**
     * deliveryCode is a separate string from packageCode, and nothing here ties the two together.
     */
    private String deliveryCode;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getPackageStatusName() {
        return packageStatusName;
    }

    public void setPackageStatusName(String packageStatusName) {
        this.packageStatusName = packageStatusName;
    }

    public String getDispatchWarehouseName() {
        return dispatchWarehouseName;
    }

    public void setDispatchWarehouseName(String dispatchWarehouseName) {
        this.dispatchWarehouseName = dispatchWarehouseName;
    }

    public Date getExpectReceiveDate() {
        return expectReceiveDate;
    }

    public void setExpectReceiveDate(Date expectReceiveDate) {
        this.expectReceiveDate = expectReceiveDate;
    }

    public Date getPlanedDeliveryDate() {
        return planedDeliveryDate;
    }

    public void setPlanedDeliveryDate(Date planedDeliveryDate) {
        this.planedDeliveryDate = planedDeliveryDate;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }
}
