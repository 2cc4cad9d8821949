/*
 * One entry of the delivery-date list parsed from the address-date service's replies. It holds the
 * date text, whether delivery is possible, and a description. toString prints all three fields for
 * logging. isReceive is a Boolean, so it stays null when a reply omits it.
 */
package com.ixdeto.pegasus.component.order.support;

import java.io.Serializable;

import org.apache.commons.lang.builder.ToStringBuilder;

public class DeliverableDateVO implements Serializable {

    private  String date;   //时间表述

    private Boolean isReceive; // 能否可以配送

    private String descibe; //描述

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(Boolean isReceive) {
        this.isReceive = isReceive;
    }

    public String getDescibe() {
        return descibe;
    }

    public void setDescibe(String descibe) {
        this.descibe = descibe;
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .append("date", date) //时间表述
                .append("isReceive", isReceive) // 能否可以配送
                .append("descibe", descibe) //描述
                .toString();
    }
}
