/*
 * Wraps one WXOrderQueryRequest and forwards every getter and setter to it. toRequest hands back
 * that same instance, so setters called afterwards still change the request a caller already
 * holds.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.weixin;

/**
 * 微信订单查询接口参数
 * 
 */
public class WXOrderQueryParams {

    /**
     * Created with the object. Every setter writes straight into it, so no field is held here.
     */
    private WXOrderQueryRequest raw = new WXOrderQueryRequest();

    public WXOrderQueryRequest toRequest() {
        return this.raw;
    }

    public String getTransaction_id() {
        return raw.getTransaction_id();
    }

    public void setTransaction_id(String transaction_id) {
        raw.setTransaction_id(transaction_id);
    }

    public String getOut_trade_no() {
        return raw.getOut_trade_no();
    }

    public void setOut_trade_no(String out_trade_no) {
        raw.setOut_trade_no(out_trade_no);
    }

    public String getDevice_info() {
        return raw.getDevice_info();
    }

    public void setDevice_info(String device_info) {
        raw.setDevice_info(device_info);
    }

    @Override
    public String toString() {
        return raw.toString();
    }

}
