/*
 * A plain bean for one direct payment request under Alipay API 1.0. All thirty fields are Strings
 * and null until set, except _input_charset, which starts as utf-8. The five fields shared through
 * AlipayRequest_API1 come first, and the request-specific fields follow in name order. The class
 * neither validates nor converts anything, so each value reaches its reader exactly as it was set.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The Alipay API 1.0 request that AlipayDirectPayParams fills.
 */
public class AlipayDirectPayRequest implements AlipayRequest_API1 {
    private String service;
    private String partner;
    /**
     * A separate literal from AlipayConfig.CHARSET, even though the text is the same.
     */
    private String _input_charset = "utf-8";
    private String sign_type;
    private String sign;
    private String anti_phishing_key;
    private String body;
    private String buyer_account_name;
    private String buyer_email;
    private String buyer_id;
    private String enable_paymethod;
    private String exter_invoke_ip;
    private String extra_common_param;
    private String it_b_pay;
    private String need_buyer_realnamed;
    private String notify_url;
    private String out_trade_no;
    private String payment_type;
    private String paymethod;
    private String price;
    private String qr_pay_mode;
    private String quantity;
    private String return_url;
    private String seller_account_name;
    private String seller_email;
    private String seller_id;
    private String show_url;
    private String subject;
    private String token;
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
     * JavaBeans naming maps get_input_charset to _input_charset, getExter_invoke_ip to
     * exter_invoke_ip and getQr_pay_mode to qr_pay_mode, so property names match the field names.
     */
    @Override
    public String get_input_charset() {
        return _input_charset;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    @Override
    public String getSign_type() {
        return sign_type;
    }

    /**
     * This setter is not in AlipayRequest_API1, so only code holding this class can change the
     * sign type.
     */
    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    @Override
    public String getSign() {
        return sign;
    }

    /**
     * setSign is in the interface, so code that signs a request can fill it without knowing this
     * class.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAnti_phishing_key() {
        return anti_phishing_key;
    }

    public void setAnti_phishing_key(String anti_phishing_key) {
        this.anti_phishing_key = anti_phishing_key;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * The three buyer fields and the three seller fields are independent. This class neither
     * requires one of each nor stops several of them being set together.
     */
    public String getBuyer_account_name() {
        return buyer_account_name;
    }

    public void setBuyer_account_name(String buyer_account_name) {
        this.buyer_account_name = buyer_account_name;
    }

    public String getBuyer_email() {
        return buyer_email;
    }

    public void setBuyer_email(String buyer_email) {
        this.buyer_email = buyer_email;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public void setBuyer_id(String buyer_id) {
        this.buyer_id = buyer_id;
    }

    public String getEnable_paymethod() {
        return enable_paymethod;
    }

    public void setEnable_paymethod(String enable_paymethod) {
        this.enable_paymethod = enable_paymethod;
    }

    public String getExter_invoke_ip() {
        return exter_invoke_ip;
    }

    public void setExter_invoke_ip(String exter_invoke_ip) {
        this.exter_invoke_ip = exter_invoke_ip;
    }

    public String getExtra_common_param() {
        return extra_common_param;
    }

    public void setExtra_common_param(String extra_common_param) {
        this.extra_common_param = extra_common_param;
    }

    public String getIt_b_pay() {
        return it_b_pay;
    }

    public void setIt_b_pay(String it_b_pay) {
        this.it_b_pay = it_b_pay;
    }

    public String getNeed_buyer_realnamed() {
        return need_buyer_realnamed;
    }

    public void setNeed_buyer_realnamed(String need_buyer_realnamed) {
        this.need_buyer_realnamed = need_buyer_realnamed;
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

    public String getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(String paymethod) {
        this.paymethod = paymethod;
    }

    /**
     * price, quantity and total_fee are unrelated strings here; no total is computed from price
     * and quantity.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQr_pay_mode() {
        return qr_pay_mode;
    }

    public void setQr_pay_mode(String qr_pay_mode) {
        this.qr_pay_mode = qr_pay_mode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public String getSeller_account_name() {
        return seller_account_name;
    }

    public void setSeller_account_name(String seller_account_name) {
        this.seller_account_name = seller_account_name;
    }

    public String getSeller_email() {
        return seller_email;
    }

    public void setSeller_email(String seller_email) {
        this.seller_email = seller_email;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getShow_url() {
        return show_url;
    }

    public void setShow_url(String show_url) {
        this.show_url = show_url;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    /**
     * Prints every field by reflection, nulls included, the sign among them.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
