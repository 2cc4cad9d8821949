package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: a query of a refund. */
public class RefundGetRequestDTO implements Serializable {

    private String fields;
    private Long refundId;
    private String channelCode;

    public RefundGetRequestDTO() {
    }

    public RefundGetRequestDTO(String fields, Long refundId, String channelCode) {
        this.fields = fields;
        this.refundId = refundId;
        this.channelCode = channelCode;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public Long getRefundId() {
        return refundId;
    }

    public void setRefundId(Long refundId) {
        this.refundId = refundId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
