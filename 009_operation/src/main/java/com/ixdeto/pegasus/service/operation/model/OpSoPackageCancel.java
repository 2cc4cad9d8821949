/*
 * Data holder pairing a package code with a delivery code and a creation time. deliveryCode is
 * also a field of OpSoPackageDeliveryInfo, and the accessors store values unchecked.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpSoPackageCancel {
    private String packageCode;
    private String deliveryCode;
    private Date createTime;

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

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
