/*
 * A mutable bean joining an order number, a numeric status with its description, and a courier
 * info object. The status and its description are set separately, so nothing keeps them
 * consistent.
 */
package com.ixdeto.pegasus.service.operation.vo.fts;

import com.ixdeto.commdata.vo.fts.response.FtsCourierInfoDataResponseVO;

public class OpFtsOrderInfoResponseVO {
    private String orderStatusDesc;
    private Integer orderStatus;
    /**
     * The courier object is stored by reference, so later changes to it show through this bean.
     */
    private FtsCourierInfoDataResponseVO courierInfoVO;
    private String orderNo;

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public FtsCourierInfoDataResponseVO getCourierInfoVO() {
        return courierInfoVO;
    }

    public void setCourierInfoVO(FtsCourierInfoDataResponseVO courierInfoVO) {
        this.courierInfoVO = courierInfoVO;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
