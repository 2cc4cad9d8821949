package com.ixdeto.stock.dto;

import java.io.Serializable;

/** Stand-in for the stock system's group buy an occupation belongs to. */
public class SGroupbuyInfoDTO implements Serializable {

    private String groupbuyId;

    public String getGroupbuyId() {
        return groupbuyId;
    }

    public void setGroupbuyId(String groupbuyId) {
        this.groupbuyId = groupbuyId;
    }
}
