/*
 * A plain bean for one cross-border mobile payment request under Alipay API 1.0. Every field is a
 * String and null until set, except _input_charset, which starts as utf-8. The five shared fields
 * come first and implement AlipayRequest_API1; the rest follow in name order and are reached only
 * through this class. No field is checked or converted here, so amounts stay exactly as the caller
 * wrote them.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The Alipay API 1.0 request that AlipayCrossBorderMobilePayParams fills.
 */
public class AlipayCrossBorderMobilePayRequest implements AlipayRequest_API1 {
    private String service;
    private String partner;
    /**
     * Same text as AlipayConfig.CHARSET, but a separate literal, so changing one leaves the other
     * as it was.
     */
    private String _input_charset = "utf-8";
    private String sign_type;
    private String sign;
    private String appenv;
    private String body;
    private String currency;
    private String extern_token;
    private String forex_biz;
    private String it_b_pay;
    private String notify_url;
    private String out_trade_no;
    private String payment_type;
    private String rmb_fee;
    private String seller_id;
    private String subject;
    private String total_fee;

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    @Override
    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    /**
     * JavaBeans naming turns get_input_charset into the property _input_charset and
     * getOut_trade_no into out_trade_no, so bean-based readers see the same names as the fields.
     */
    @Override
    public String get_input_charset() {
        return _input_charset;
    }

    /**
     * AlipayRequest_API1 exposes the charset only for reading; changing it needs this concrete
     * type.
     */
    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    @Override
    public String getSign_type() {
        return sign_type;
    }

    /**
     * Like set_input_charset, this setter is not part of AlipayRequest_API1.
     */
    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    @Override
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppenv() {
        return appenv;
    }

    public void setAppenv(String appenv) {
        this.appenv = appenv;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExtern_token() {
        return extern_token;
    }

    public void setExtern_token(String extern_token) {
        this.extern_token = extern_token;
    }

    public String getForex_biz() {
        return forex_biz;
    }

    public void setForex_biz(String forex_biz) {
        this.forex_biz = forex_biz;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    /**
     * rmb_fee and total_fee are separate strings; nothing here derives one from the other or
     * checks that they agree.
     */
    public String getRmb_fee() {
        return rmb_fee;
    }

    public void setRmb_fee(String rmb_fee) {
        this.rmb_fee = rmb_fee;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * reflectionToString prints every field, set or null, in the form
     * AlipayCrossBorderMobilePayRequest@hash[name=value,...].
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
