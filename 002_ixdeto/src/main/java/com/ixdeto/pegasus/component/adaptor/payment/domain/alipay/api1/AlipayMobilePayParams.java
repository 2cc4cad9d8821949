/*
 * Collects parameters for an Alipay mobile payment by wrapping one AlipayMobilePayRequest. Every
 * accessor forwards straight to that request, so the wrapper holds no state beyond the reference.
 * toRequest passes the populated instance on.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

public class AlipayMobilePayParams {

    /**
     * Created with the wrapper and never reassigned, so the getters and setters always address the
     * same request.
     */
    private AlipayMobilePayRequest raw = new AlipayMobilePayRequest();

    /**
     * Returns the field itself, not a copy, so setters called afterwards still change what the
     * caller received.
     */
    public AlipayMobilePayRequest toRequest() {
        return raw;
    }

    public String getSign_type() {
        return raw.getSign_type();
    }

    public void setSign_type(String sign_type) {
        raw.setSign_type(sign_type);
    }

    /**
     * App_id is exposed here, unlike the cross-border and direct-pay wrappers, and the value goes
     * to the request unchecked.
     */
    public String getApp_id() {
        return raw.getApp_id();
    }

    public String getNotify_url() {
        return raw.getNotify_url();
    }

    public void setApp_id(String app_id) {
        raw.setApp_id(app_id);
    }

    public void setNotify_url(String notify_url) {
        raw.setNotify_url(notify_url);
    }

    public String getAppenv() {
        return raw.getAppenv();
    }

    public void setAppenv(String appenv) {
        raw.setAppenv(appenv);
    }

    public String getOut_trade_no() {
        return raw.getOut_trade_no();
    }

    public void setOut_trade_no(String out_trade_no) {
        raw.setOut_trade_no(out_trade_no);
    }

    public String getSubject() {
        return raw.getSubject();
    }

    public void setSubject(String subject) {
        raw.setSubject(subject);
    }

    public String getPayment_type() {
        return raw.getPayment_type();
    }

    public void setPayment_type(String payment_type) {
        raw.setPayment_type(payment_type);
    }

    public String getSeller_id() {
        return raw.getSeller_id();
    }

    public void setSeller_id(String seller_id) {
        raw.setSeller_id(seller_id);
    }

    /**
     * Total_fee is a string passed through unchanged, so the caller must format the amount before
     * setting it.
     */
    public String getTotal_fee() {
        return raw.getTotal_fee();
    }

    public void setTotal_fee(String total_fee) {
        raw.setTotal_fee(total_fee);
    }

    public String getBody() {
        return raw.getBody();
    }

    public void setBody(String body) {
        raw.setBody(body);
    }

    public String getGoods_type() {
        return raw.getGoods_type();
    }

    public void setGoods_type(String goods_type) {
        raw.setGoods_type(goods_type);
    }

    public String getRn_check() {
        return raw.getRn_check();
    }

    public void setRn_check(String rn_check) {
        raw.setRn_check(rn_check);
    }

    public String getIt_b_pay() {
        return raw.getIt_b_pay();
    }

    public void setIt_b_pay(String it_b_pay) {
        raw.setIt_b_pay(it_b_pay);
    }

    public String getExtern_token() {
        return raw.getExtern_token();
    }

    public void setExtern_token(String extern_token) {
        raw.setExtern_token(extern_token);
    }

    /**
     * Delegates to the wrapped request, so the output matches what toRequest hands on.
     */
    @Override
    public String toString() {
        return raw.toString();
    }

}
