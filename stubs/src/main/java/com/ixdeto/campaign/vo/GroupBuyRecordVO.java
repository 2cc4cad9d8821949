package com.ixdeto.campaign.vo;

import java.io.Serializable;

/** Stand-in for the campaign system's group-buy record of an order. */
public class GroupBuyRecordVO implements Serializable {

    private String orderCode;
    private String groupId;
    private String isHead;
    private Integer state;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getIsHead() {
        return isHead;
    }

    public void setIsHead(String isHead) {
        this.isHead = isHead;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
