/*
 * Adds a nullable Integer stateId to whatever condition fields it inherits from CondVO, exposed
 * through a plain getter and setter.
 */
package com.ixdeto.pegasus.component.campain.vo;

import com.ixdeto.pegasus.component.vo.CondVO;

public class CampaignCondVO extends CondVO {


    private Integer stateId;

    public Integer getStateId() {
        return stateId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }
}
