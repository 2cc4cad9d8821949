/*
 * A plain mutable holder for a channel code and a Long id on profit and loss records.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceProfitLoss {
    private String channelCode;
    private Long id;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
