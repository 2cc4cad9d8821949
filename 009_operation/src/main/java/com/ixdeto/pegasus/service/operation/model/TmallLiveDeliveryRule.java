/*
 * Mutable record of a delivery rule with an Integer id, a numIid, a channel code and name, a
 * usable flag, a latest delivery date and a creation time. Getters and setters pass values
 * straight through, so every field may be null. TmallLiveDeliveryRuleExample queries these rows by
 * channel code, usable flag and numIid.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class TmallLiveDeliveryRule {
    private Long numIid;
    private Boolean isUsable;
    /**
     * A Date, so it holds a time of day as well as the day.
     */
    private Date latestDeliveryDate;
    private String channelCode;
    private String channelName;
    private Date gmtCreate;
    private Integer id;

    public Long getNumIid() {
        return numIid;
    }

    public void setNumIid(Long numIid) {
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

    public Boolean getIsUsable() {
        return isUsable;
    }

    public void setIsUsable(Boolean isUsable) {
        this.isUsable = isUsable;
    }

    public Date getLatestDeliveryDate() {
        return latestDeliveryDate;
    }

    public void setLatestDeliveryDate(Date latestDeliveryDate) {
        this.latestDeliveryDate = latestDeliveryDate;
    }
}
