/*
 * A plain bean of nine String fields. Each field is read through an AlipayRequest_API2 getter and
 * written through a setter found only here. app_id, method, sign, timestamp, version and
 * biz_content start null and nothing here fills them. The three defaulted fields can be
 * overwritten through their setters.
 */
package com.ixdeto.pegasus.component.adaptor.payment.domain.alipay.api2;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * The Alipay API 2.0 trade query request; format, charset and sign type default to JSON, UTF-8 and RSA.
 */
public class AlipayTradeQueryRequest implements AlipayRequest_API2 {
    private String app_id;
    private String method;
    private String format = "JSON";
    private String charset = "utf-8";
    /**
     * Setting another sign type changes only this field; nothing in the class signs or checks sign
     * against it.
     */
    private String sign_type = "RSA";
    private String sign;
    private String timestamp;
    private String version;
    /**
     * A single string, so any structured query, such as the fields of an AlipayTradeQueryParams,
     * must be written out as text before it is set.
     */
    private String biz_content;

    @Override
    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    @Override
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    @Override
    public String getSign_type() {
        return sign_type;
    }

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

    @Override
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getBiz_content() {
        return biz_content;
    }

    public void setBiz_content(String biz_content) {
        this.biz_content = biz_content;
    }

    /**
     * Prints all nine fields, the sign included, by reflection.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
