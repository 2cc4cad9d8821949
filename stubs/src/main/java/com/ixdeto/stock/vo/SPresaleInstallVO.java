package com.ixdeto.stock.vo;

import java.io.Serializable;

/** Stand-in for the shop's stock system: the presale settings of a channel type. */
public class SPresaleInstallVO implements Serializable {

    private Long id;
    private Integer channelType;
    private Byte needVerify;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Byte getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(Byte needVerify) {
        this.needVerify = needVerify;
    }
}
