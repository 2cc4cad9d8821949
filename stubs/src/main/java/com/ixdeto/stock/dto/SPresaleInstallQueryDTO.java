package com.ixdeto.stock.dto;

import java.io.Serializable;

/** Stand-in for the shop's stock system: a query of the presale settings of a channel type. */
public class SPresaleInstallQueryDTO implements Serializable {

    private Integer channelType;

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }
}
