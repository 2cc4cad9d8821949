package com.ixdeto.pegasus.service.operation.model;

/**
 * A channel type's presale setting: whether its new presales wait for an audit.
 */
public class OpPresaleInstall {
    private Integer id;
    private Integer channelType;
    private Byte needVerify;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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
