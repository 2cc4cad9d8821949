/*
 * Query condition for produce tasks that adds a city id, a status and a list of channel codes to
 * what BaseQueryCond carries; each field stays null until its setter is called.
 */
package com.ixdeto.pegasus.merchandise.cond;

import com.ixdeto.pegasus.util.cond.BaseQueryCond;

import java.io.Serializable;
import java.util.List;

public class OpProduceTaskCondVO extends BaseQueryCond implements Serializable {

    private Integer cityId;
    private Integer status;
    /**
     * The setter stores the caller's list reference and the getter hands it back unchanged, so
     * later edits to that list show through here.
     */
    private List<String> channelCodeList;

    public void setCityId(Integer cityId) {
       this.cityId = cityId;
    }

    public void setStatus(Integer status) {
       this.status = status;
    }

    public void setChannelCodeList(List<String> channelCodeList) {
       this.channelCodeList = channelCodeList;
    }

    public Integer getCityId() {
        return cityId;
    }

    public Integer getStatus() {
        return status;
    }

    public List<String> getChannelCodeList() {
        return channelCodeList;
    }
}
