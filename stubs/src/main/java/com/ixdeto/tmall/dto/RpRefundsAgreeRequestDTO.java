package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: the agreement to refunds. */
public class RpRefundsAgreeRequestDTO implements Serializable {

    private String code;
    private String refundInfos;
    private String channelCode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRefundInfos() {
        return refundInfos;
    }

    public void setRefundInfos(String refundInfos) {
        this.refundInfos = refundInfos;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
