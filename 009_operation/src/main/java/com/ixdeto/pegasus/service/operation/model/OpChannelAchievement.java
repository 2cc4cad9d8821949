package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

/**
 * A channel's achievement (sales amount) for one period, keyed by channel code and date as the
 * import, the update and the existence check take them.
 */
public class OpChannelAchievement {
    private Integer id;
    private String channelCode;
    private String date;
    private BigDecimal amount;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
