package com.ixdeto.pegasus.component.campaign.condition;

/**
 * Which campaigns of an approval level to list: 0 those waiting, 1 those approved.
 */
public class PendingCampaignCondition {
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
