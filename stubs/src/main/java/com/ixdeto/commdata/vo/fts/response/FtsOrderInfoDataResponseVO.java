package com.ixdeto.commdata.vo.fts.response;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the state of a delivery. */
public class FtsOrderInfoDataResponseVO implements Serializable {

    private String orderNumber;
    private String orderNo;
    private Integer orderStatus;
    private String orderStatusDesc;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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
