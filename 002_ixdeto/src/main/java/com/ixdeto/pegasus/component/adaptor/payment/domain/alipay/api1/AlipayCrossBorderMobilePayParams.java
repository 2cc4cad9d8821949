/*
 * Collects parameters for a cross-border mobile Alipay payment by wrapping one
 * AlipayCrossBorderMobilePayRequest. Every getter and setter forwards straight to that wrapped
 * request, so the wrapper keeps no copy of its own. toRequest then hands that same instance to
 * whatever sends it.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

public class AlipayCrossBorderMobilePayParams {

    /**
     * Created together with the wrapper, so setters can run right away without a null check; each
     * params object keeps one request for its whole life.
     */
    private AlipayCrossBorderMobilePayRequest raw = new AlipayCrossBorderMobilePayRequest();

    /**
     * Returns the live field rather than a snapshot, so a setter called after this still changes
     * the request already handed out.
     */
    public AlipayCrossBorderMobilePayRequest toRequest() {
        return raw;
    }

    public String getSign_type() {
        return raw.getSign_type();
    }

    public void setSign_type(String sign_type) {
        raw.setSign_type(sign_type);
    }

    public String getNotify_url() {
        return raw.getNotify_url();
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
     * Total_fee and rmb_fee travel as strings, and no parsing, rounding or currency check happens
     * here, so the caller must supply the final text form.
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

    public String getRmb_fee() {
        return raw.getRmb_fee();
    }

    public void setRmb_fee(String rmb_fee) {
        raw.setRmb_fee(rmb_fee);
    }

    public String getForex_biz() {
        return raw.getForex_biz();
    }

    public void setForex_biz(String forex_biz) {
        raw.setForex_biz(forex_biz);
    }

    public String getCurrency() {
        return raw.getCurrency();
    }

    public void setCurrency(String currency) {
        raw.setCurrency(currency);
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
     * Delegates to the wrapped request, so logging this wrapper shows exactly what toRequest would
     * hand on.
     */
    @Override
    public String toString() {
        return raw.toString();
    }

}
