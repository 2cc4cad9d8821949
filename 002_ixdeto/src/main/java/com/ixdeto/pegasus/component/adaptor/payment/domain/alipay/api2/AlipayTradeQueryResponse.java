/*
 * A plain bean for the reply to a trade query. code, msg, sub_code and sub_msg are read through
 * AlipayResponse_API2, while the trade fields are read only through this class. Every value, the
 * amount included, stays a String and is null when not set.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Alipay's answer to a trade query.
 */
public class AlipayTradeQueryResponse implements AlipayResponse_API2 {
    private String code;
    private String msg;
    private String sub_code;
    private String sub_msg;
    private String trade_no;
    private String out_trade_no;
    private String buyer_logon_id;
    /**
     * Free text; this class defines no fixed set of status values.
     */
    private String trade_status;
    /**
     * Kept as text, so no rounding happens here. Parse it, for instance with BigDecimal, where
     * arithmetic is needed.
     */
    private String total_amount;

    /**
     * These four getters override AlipayResponse_API2, so code that holds only the interface can
     * still read this reply's result code and messages.
     */
    @Override
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getSub_code() {
        return sub_code;
    }

    public void setSub_code(String sub_code) {
        this.sub_code = sub_code;
    }

    @Override
    public String getSub_msg() {
        return sub_msg;
    }

    public void setSub_msg(String sub_msg) {
        this.sub_msg = sub_msg;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getBuyer_logon_id() {
        return buyer_logon_id;
    }

    public void setBuyer_logon_id(String buyer_logon_id) {
        this.buyer_logon_id = buyer_logon_id;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public void setTrade_status(String trade_status) {
        this.trade_status = trade_status;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Lists every field, set or null, by reflection.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
