package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;
import java.util.List;

public class TmallLiveDeliveryRule {
    private List<Long> numIid;
    private String channelCode;
    private String channelName;
    private Date gmtCreate;
    private Integer id;

    public List<Long> getNumIid() {
        return numIid;
    }

    public void setNumIid(List<Long> numIid) {
        this.numIid = numIid;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
