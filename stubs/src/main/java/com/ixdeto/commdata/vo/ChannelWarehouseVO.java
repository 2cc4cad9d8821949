package com.ixdeto.commdata.vo;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: a warehouse that a channel sells from. */
public class ChannelWarehouseVO implements Serializable {

    private String channelCode;
    private String code;
    private String name;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
