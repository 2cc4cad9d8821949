/*
 * A plain mutable holder for an earning report entry: a channel code, an earning date and a Long
 * id.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpFinanceEarningReport {
    private String channelCode;
    /**
     * The Date instance is stored and returned as is, so mutating it after setEarningDate changes
     * this object too.
     */
    private Date earningDate;
    private Long id;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Date getEarningDate() {
        return earningDate;
    }

    public void setEarningDate(Date earningDate) {
        this.earningDate = earningDate;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
