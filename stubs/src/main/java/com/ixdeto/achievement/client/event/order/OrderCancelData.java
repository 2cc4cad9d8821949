package com.ixdeto.achievement.client.event.order;

import java.io.Serializable;
import java.util.Date;

/** Stand-in for the shop's achievement system: OrderCancelData. */
public class OrderCancelData implements Serializable {

    private String memberCode;
    private Date cancelTime;
    private String orderCode;
    private String channelCode;

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public Date getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Date cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
