package com.ixdeto.tmall.dto;

import java.io.Serializable;

/** Stand-in for the shop's Tmall gateway: a query of a trade. */
public class TradeGetRequestDTO implements Serializable {

    private String fields;
    private Long tid;
    private String channelCode;

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public Long getTid() {
        return tid;
    }

    public void setTid(Long tid) {
        this.tid = tid;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
