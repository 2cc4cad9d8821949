package com.jdwl.open.api.sdk.WaybillCrowdQueryApi;

import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: the state of a crowd-sourced delivery. */
public class WaybillStatusDTO implements Serializable {

    private String waybillCode;
    private Integer orderStatus;
    private String orderStatusDesc;

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }
}
