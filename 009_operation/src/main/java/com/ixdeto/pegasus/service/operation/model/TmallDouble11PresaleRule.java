/*
 * Mutable record of a presale rule: its id, the channel code it applies to, a usable flag, and
 * creation and update times. The flag and both dates are wrappers, so each may be null.
 * getIsUsable returns the Boolean as stored rather than a primitive.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class TmallDouble11PresaleRule {
    private Integer id;
    private String channelCode;
    private Boolean isUsable;
    private Date createTime;
    private Date updateTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Boolean getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(Boolean isUsable) {
        this.isUsable = isUsable;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
