/*
 * Mutable record of a print task with an id, a numeric status and type, creation and update times,
 * an out id and a channel code, read and written through plain accessors.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class IposPrintTask {
    private Long id;
    /**
     * status and channelCode are the values IposPrintTaskExample filters on through its status and
     * channel_code conditions.
     */
    private Integer status;
    private Date createTime;
    private Integer type;
    /**
     * Nothing here touches updateTime when other fields change; callers set it explicitly.
     */
    private Date updateTime;
    private Long outId;
    private String channelCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getOutId() {
        return outId;
    }

    public void setOutId(Long outId) {
        this.outId = outId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
