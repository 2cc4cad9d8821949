/*
 * Holds one unified-order request as string properties. The service sets appid, mch_id and a fresh
 * nonce_str, signs every other non-empty property, then posts them as XML elements whose names are
 * the property names read from these getters. A field left null or empty is neither signed nor
 * sent.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.weixin;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The WeChat pay request that WXUnifiedOrderParams fills; appid, mch_id, nonce_str and sign come from the service.
 */
public class WXUnifiedOrderRequest {
    private String appid;
    private String mch_id;
    private String nonce_str;
    /**
     * Must be set last: the signature is computed over the other properties as they stand, so
     * changing any of them afterwards leaves it stale.
     */
    private String sign;
    private String attach;
    /**
     * Non-ASCII text such as Chinese goods names is hashed and posted as UTF-8 bytes, so the same
     * encoding applies to the signature and to the body.
     */
    private String body;
    private String detail;
    private String device_info;
    private String fee_type;
    private String goods_tag;
    private String limit_pay;
    /**
     * Values are written inside CDATA sections in the XML body, so characters such as & in a URL
     * need no escaping.
     */
    private String notify_url;
    private String openid;
    private String out_trade_no;
    private String product_id;
    private String spbill_create_ip;
    /**
     * Passed through as text with no date handling; an empty value is dropped like any other.
     */
    private String time_expire;
    private String time_start;
    /**
     * A string, so the value is sent exactly as given; its format is set by whatever fills it and
     * is not checked here.
     */
    private String total_fee;
    private String trade_type;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public String getLimit_pay() {
        return limit_pay;
    }

    public void setLimit_pay(String limit_pay) {
        this.limit_pay = limit_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSpbill_create_ip() {
        return spbill_create_ip;
    }

    public void setSpbill_create_ip(String spbill_create_ip) {
        this.spbill_create_ip = spbill_create_ip;
    }

    public String getTime_expire() {
        return time_expire;
    }

    public void setTime_expire(String time_expire) {
        this.time_expire = time_expire;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    @Override
    public String toString() {
        // Reflection output includes sign and every other field, with null ones printed as <null>.
        return ToStringBuilder.reflectionToString(this);
    }
}
