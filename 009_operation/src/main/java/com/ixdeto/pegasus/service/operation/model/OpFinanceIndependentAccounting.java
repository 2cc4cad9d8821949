/*
 * A plain mutable holder for a channel's independent accounting entry for a given year and month,
 * with a Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpFinanceIndependentAccounting {
    private String channelCode;
    /**
     * Year and month are Strings, so values are compared as text. "12" sorts before "2".
     */
    private String year;
    private String month;
    private Long id;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
