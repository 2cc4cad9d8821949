/*
 * Holds a shipment number with its list of LogisticActivityVO status entries, and prints both
 * through a readable toString.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;

public class LogisticVO implements Serializable{
	
    private String orderNo;    //物流单号

    private List<LogisticActivityVO> activities; //物流状态对象

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<LogisticActivityVO> getActivities() {
        return activities;
    }

    public void setActivities(List<LogisticActivityVO> activities) {
        this.activities = activities;
    }
    
    /**
     * ToStringBuilder in its default style prints the class name and identity hash, then the two
     * named fields; the list shows each element through that element's own toString.
     */
    public String toString() {
        return new ToStringBuilder(this)
                .append("orderNo", orderNo)
                .append("activities", activities)
                .toString();
    }

}
