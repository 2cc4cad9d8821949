/*
 * Campaign lifecycle states, each with an integer id and a display name. The ids run from -3
 * (ended) through 2 (offline).
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.State;

public enum CampaignState implements State  {
	ENDED(-3, "已结束"),
    WILL_START(-2, "即将开始"),
    ON_GOING(-1, "进行中"),
    WAIT_FOR_ONLINE(0 , "待上线"),
    ONLINE(1, "上线"),
    OFFLINE(2 , "下线");

    private final Integer id;
    private final String name;

    CampaignState(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
