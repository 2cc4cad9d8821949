package com.ixdeto.campaign.vo;

import java.io.Serializable;

/** Stand-in for the campaign system's group-buy state change. */
public class GroupBuyResultVO implements Serializable {

    private String orderCode;
    private Integer state;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
