package com.jd.open.api.sdk.domain.etms.WaybillJosService.response.receive;

import java.io.Serializable;

/** Stand-in for the JD open-platform SDK: the answer to a waybill request. */
public class WaybillResultInfoDTO implements Serializable {

    private Integer resultCode;
    private String resultMessage;
    private String orderId;
    private String deliveryId;
    private PreSortResult preSortResult;

    public Integer getResultCode() {
        return resultCode;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public PreSortResult getPreSortResult() {
        return preSortResult;
    }

    public void setPreSortResult(PreSortResult preSortResult) {
        this.preSortResult = preSortResult;
    }
}
