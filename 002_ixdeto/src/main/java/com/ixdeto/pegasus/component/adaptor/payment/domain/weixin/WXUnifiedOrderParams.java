/*
 * Wraps one WXUnifiedOrderRequest and exposes its order fields through getters and setters. Each
 * accessor reads or writes the wrapped request directly, and toRequest returns that same object
 * rather than a copy. A caller fills in the fields here and then passes the result of toRequest
 * on. Any later setter call still changes the request it already handed over. toString also shows
 * the wrapped request's view, so logs show exactly the fields that will be sent.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.weixin;

public class WXUnifiedOrderParams {

    /**
     * The only state this class keeps. It is created once per params object and is never replaced,
     * so all accessors share it.
     */
    private WXUnifiedOrderRequest raw = new WXUnifiedOrderRequest();

    /**
     * Returns the live instance. Fields that no setter here exposes, such as those a service adds
     * before signing, must be set on this returned object.
     */
    public WXUnifiedOrderRequest toRequest() {
        return this.raw;
    }

    public String getDevice_info() {
        return raw.getDevice_info();
    }

    public void setDevice_info(String device_info) {
        raw.setDevice_info(device_info);
    }

    public String getBody() {
        return raw.getBody();
    }

    public void setBody(String body) {
        raw.setBody(body);
    }

    public String getDetail() {
        return raw.getDetail();
    }

    public void setDetail(String detail) {
        raw.setDetail(detail);
    }

    public String getAttach() {
        return raw.getAttach();
    }

    public void setAttach(String attach) {
        raw.setAttach(attach);
    }

    public String getOut_trade_no() {
        return raw.getOut_trade_no();
    }

    public void setOut_trade_no(String out_trade_no) {
        raw.setOut_trade_no(out_trade_no);
    }

    public String getFee_type() {
        return raw.getFee_type();
    }

    public void setFee_type(String fee_type) {
        raw.setFee_type(fee_type);
    }

    /**
     * The amount is kept as a String and passed through unchanged, with no parsing or range check.
     */
    public String getTotal_fee() {
        return raw.getTotal_fee();
    }

    /**
     * The value is stored as given. A null or blank amount is not rejected here.
     */
    public void setTotal_fee(String total_fee) {
        raw.setTotal_fee(total_fee);
    }

    public String getSpbill_create_ip() {
        return raw.getSpbill_create_ip();
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        raw.setSpbill_create_ip(spbill_create_ip);
    }

    public String getTime_start() {
        return raw.getTime_start();
    }

    public void setTime_start(String time_start) {
        raw.setTime_start(time_start);
    }

    public String getTime_expire() {
        return raw.getTime_expire();
    }

    public void setTime_expire(String time_expire) {
        raw.setTime_expire(time_expire);
    }

    public String getGoods_tag() {
        return raw.getGoods_tag();
    }

    public void setGoods_tag(String goods_tag) {
        raw.setGoods_tag(goods_tag);
    }

    public String getNotify_url() {
        return raw.getNotify_url();
    }

    public void setNotify_url(String notify_url) {
        raw.setNotify_url(notify_url);
    }

    public String getTrade_type() {
        return raw.getTrade_type();
    }

    public void setTrade_type(String trade_type) {
        raw.setTrade_type(trade_type);
    }

    public String getLimit_pay() {
        return raw.getLimit_pay();
    }

    public void setLimit_pay(String limit_pay) {
        raw.setLimit_pay(limit_pay);
    }

    public String getProduct_id() {
        return raw.getProduct_id();
    }

    public void setProduct_id(String product_id) {
        raw.setProduct_id(product_id);
    }

    public String getOpenid() {
        return raw.getOpenid();
    }

    public void setOpenid(String openid) {
        raw.setOpenid(openid);
    }

    /**
     * Prints the wrapped request, so the output shows its fields and not those of this wrapper.
     */
    @Override
    public String toString() {
        return raw.toString();
    }

}
