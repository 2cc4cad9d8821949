package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: the waybill of returned goods. */
public class RpReturngoodsRefillRequestDTO implements Serializable {

    private Long refundId;
    private String logisticsWaybillNo;
    private String logisticsCompanyCode;
    private String channelCode;

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getLogisticsWaybillNo() {
        return logisticsWaybillNo;
    }

    public void setLogisticsWaybillNo(String logisticsWaybillNo) {
        this.logisticsWaybillNo = logisticsWaybillNo;
    }

    public String getLogisticsCompanyCode() {
        return logisticsCompanyCode;
    }

    public void setLogisticsCompanyCode(String logisticsCompanyCode) {
        this.logisticsCompanyCode = logisticsCompanyCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
