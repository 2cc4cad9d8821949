package com.jdwl.open.api.sdk.WaybillCrowdCancelApi;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the JD logistics open-platform SDK: the cancel of a crowd-sourced delivery. */
public class WaybillCancelDTO implements Serializable {

    private String waybillCode;
    private String vendorOrderCode;
    private String cancelReason;
    private Date operatorTime;
    private String operatorName;

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getVendorOrderCode() {
        return vendorOrderCode;
    }

    public void setVendorOrderCode(String vendorOrderCode) {
        this.vendorOrderCode = vendorOrderCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Date getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(Date operatorTime) {
        this.operatorTime = operatorTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
