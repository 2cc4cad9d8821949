/*
 * Both fields are optional strings and null until set. Nothing here demands one or forbids both,
 * and toString lists them by reflection.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * What a trade query asks for: the shop's trade number or Alipay's.
 */
public class AlipayTradeQueryParams {
    /**
     * Bean property names match the field names; getOut_trade_no gives out_trade_no.
     */
    private String out_trade_no;
    private String trade_no;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
