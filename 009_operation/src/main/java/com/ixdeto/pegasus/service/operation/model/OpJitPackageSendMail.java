/*
 * Plain mutable record of a send-mail entry for a packageCode. It holds the sendEmail address
 * text, a type code and the createTime. It declares no id field, and no value is checked or
 * derived.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpJitPackageSendMail {
    private Date createTime;
    /**
     * Stored as a plain String; no address format is checked here.
     */
    private String sendEmail;
    private Integer type;
    private String packageCode;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public void setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
    }

    /**
     * Boxed Integer; unboxing a null type throws NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }
}
