package com.ixdeto.support.vo.cps;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's support library: where a CPS (pay-per-sale) referral came from. */
public class CpsInfo implements Serializable {

    private String euid;
    private String mid;
    private String channel;
    private String referer;
    private Date clickTime;
    private String cpsData;
    private String cpsChannelName;

    public String getEuid() {
        return euid;
    }

    public void setEuid(String euid) {
        this.euid = euid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public Date getClickTime() {
        return clickTime;
    }

    public void setClickTime(Date clickTime) {
        this.clickTime = clickTime;
    }

    public String getCpsData() {
        return cpsData;
    }

    public void setCpsData(String cpsData) {
        this.cpsData = cpsData;
    }

    public String getCpsChannelName() {
        return cpsChannelName;
    }

    public void setCpsChannelName(String cpsChannelName) {
        this.cpsChannelName = cpsChannelName;
    }
}
