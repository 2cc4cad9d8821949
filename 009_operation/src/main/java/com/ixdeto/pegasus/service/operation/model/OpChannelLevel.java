/*
 * Holds a channel code, an integer level and the bindedFlorist string, with plain accessors.
 * OpChannelLevelExample looks rows up by channel code.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpChannelLevel {
    private String channelCode;
    private Integer level;
    private String bindedFlorist;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getBindedFlorist() {
        return bindedFlorist;
    }

    public void setBindedFlorist(String bindedFlorist) {
        this.bindedFlorist = bindedFlorist;
    }
}
