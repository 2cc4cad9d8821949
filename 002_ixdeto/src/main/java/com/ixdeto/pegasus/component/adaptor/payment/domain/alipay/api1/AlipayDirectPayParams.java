/*
 * Collects parameters for an Alipay direct payment by wrapping one AlipayDirectPayRequest. Each
 * accessor forwards to that request with no validation or conversion, so values are stored exactly
 * as given, nulls included. Callers fill fields through the setters, then call toRequest to get
 * the same populated instance.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api1;

public class AlipayDirectPayParams {

    /**
     * Built eagerly with the wrapper so every setter has a target. It is never replaced, so all
     * accessors act on one request.
     */
    private AlipayDirectPayRequest raw = new AlipayDirectPayRequest();

    /**
     * Hands out the field itself, so later edits made through this wrapper or through the returned
     * object are visible to both.
     */
    public AlipayDirectPayRequest toRequest() {
        return raw;
    }

    public String getSign_type() {
        return raw.getSign_type();
    }

    public void setSign_type(String sign_type) {
        raw.setSign_type(sign_type);
    }

    /**
     * Service has a setter but no getter in this wrapper, so its value can only be seen through
     * toString or the object from toRequest.
     */
    public void setService(String service) {
        raw.setService(service);
    }

    public String getNotify_url() {
        return raw.getNotify_url();
    }

    public void setNotify_url(String notify_url) {
        raw.setNotify_url(notify_url);
    }

    /**
     * Notify_url and return_url are kept as plain strings, and nothing here checks that they are
     * well-formed URLs.
     */
    public String getReturn_url() {
        return raw.getReturn_url();
    }

    public void setReturn_url(String return_url) {
        raw.setReturn_url(return_url);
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

    /**
     * Total_fee, price and quantity are separate strings. This wrapper neither computes one from
     * the others nor checks that they agree, for example price 10.00 with quantity 2 against
     * total_fee 20.00.
     */
    public String getTotal_fee() {
        return raw.getTotal_fee();
    }

    public void setTotal_fee(String total_fee) {
        raw.setTotal_fee(total_fee);
    }

    /**
     * Seller and buyer each have three identifying fields (id, email, account name). All are
     * forwarded independently, and setting one does not clear another.
     */
    public String getSeller_id() {
        return raw.getSeller_id();
    }

    public void setSeller_id(String seller_id) {
        raw.setSeller_id(seller_id);
    }

    public String getSeller_email() {
        return raw.getSeller_email();
    }

    public void setSeller_email(String seller_email) {
        raw.setSeller_email(seller_email);
    }

    public String getSeller_account_name() {
        return raw.getSeller_account_name();
    }

    public void setSeller_account_name(String seller_account_name) {
        raw.setSeller_account_name(seller_account_name);
    }

    public String getBuyer_id() {
        return raw.getBuyer_id();
    }

    public void setBuyer_id(String buyer_id) {
        raw.setBuyer_id(buyer_id);
    }

    public String getBuyer_email() {
        return raw.getBuyer_email();
    }

    public void setBuyer_email(String buyer_email) {
        raw.setBuyer_email(buyer_email);
    }

    public String getBuyer_account_name() {
        return raw.getBuyer_account_name();
    }

    public void setBuyer_account_name(String buyer_account_name) {
        raw.setBuyer_account_name(buyer_account_name);
    }

    public String getPrice() {
        return raw.getPrice();
    }

    public void setPrice(String price) {
        raw.setPrice(price);
    }

    public String getQuantity() {
        return raw.getQuantity();
    }

    public void setQuantity(String quantity) {
        raw.setQuantity(quantity);
    }

    public String getBody() {
        return raw.getBody();
    }

    public void setBody(String body) {
        raw.setBody(body);
    }

    public String getShow_url() {
        return raw.getShow_url();
    }

    public void setShow_url(String show_url) {
        raw.setShow_url(show_url);
    }

    public String getPaymethod() {
        return raw.getPaymethod();
    }

    public void setPaymethod(String paymethod) {
        raw.setPaymethod(paymethod);
    }

    /**
     * Paymethod and enable_paymethod are separate fields, so setting one leaves the other
     * untouched.
     */
    public String getEnable_paymethod() {
        return raw.getEnable_paymethod();
    }

    public void setEnable_paymethod(String enable_paymethod) {
        raw.setEnable_paymethod(enable_paymethod);
    }

    public String getAnti_phishing_key() {
        return raw.getAnti_phishing_key();
    }

    public void setAnti_phishing_key(String anti_phishing_key) {
        raw.setAnti_phishing_key(anti_phishing_key);
    }

    /**
     * Exter_invoke_ip is stored as any string, with no address format checked here.
     */
    public String getExter_invoke_ip() {
        return raw.getExter_invoke_ip();
    }

    public void setExter_invoke_ip(String exter_invoke_ip) {
        raw.setExter_invoke_ip(exter_invoke_ip);
    }

    public String getExtra_common_param() {
        return raw.getExtra_common_param();
    }

    public void setExtra_common_param(String extra_common_param) {
        raw.setExtra_common_param(extra_common_param);
    }

    public String getIt_b_pay() {
        return raw.getIt_b_pay();
    }

    public void setIt_b_pay(String it_b_pay) {
        raw.setIt_b_pay(it_b_pay);
    }

    /**
     * Like the other fields, token is forwarded without trimming, so surrounding whitespace
     * reaches the request as given.
     */
    public String getToken() {
        return raw.getToken();
    }

    public void setToken(String token) {
        raw.setToken(token);
    }

    public String getQr_pay_mode() {
        return raw.getQr_pay_mode();
    }

    public void setQr_pay_mode(String qr_pay_mode) {
        raw.setQr_pay_mode(qr_pay_mode);
    }

    public String getNeed_buyer_realnamed() {
        return raw.getNeed_buyer_realnamed();
    }

    public void setNeed_buyer_realnamed(String need_buyer_realnamed) {
        raw.setNeed_buyer_realnamed(need_buyer_realnamed);
    }

    /**
     * Delegates to the wrapped request, so the text reflects the request's own toString.
     */
    @Override
    public String toString() {
        return raw.toString();
    }

}
