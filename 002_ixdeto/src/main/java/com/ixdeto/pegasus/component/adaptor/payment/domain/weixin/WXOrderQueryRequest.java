/*
 * Holds one order-query request as plain string properties; the pay service reads them back
 * through these getters into a map, signs the non-empty values and posts them as XML elements
 * named after the properties.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.weixin;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The WeChat pay request that WXOrderQueryParams fills; appid, mch_id, nonce_str and sign come from the service.
 */
public class WXOrderQueryRequest {
    private String appid;
    private String mch_id;
    private String nonce_str;
    /**
     * Stays null until the service has signed the other properties; the signing routine skips the
     * sign key, so setting it afterwards does not change the value it computed.
     */
    private String sign;
    private String device_info;
    /**
     * A null or empty identifier here is left out of both the signature string and the XML body,
     * so the request carries only whichever of the two identifiers was set.
     */
    private String out_trade_no;
    private String transaction_id;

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

    public String getDevice_info() {
        return device_info;
    }

    public void setDevice_info(String device_info) {
        this.device_info = device_info;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
