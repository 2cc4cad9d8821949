/*
 * Holds the data attached to one sales order: its id and creation time, two channel strings, three
 * third-party strings, a click time and a free-form data string. Every field has a plain getter
 * and setter with no checks. It has no id field of its own, so salesOrderId is the only identifier
 * it carries.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpCpsOrder {
    /**
     * cpsChannelCode and channel are separate strings with separate setters. Setting one does not
     * update the other.
     */
    private String cpsChannelCode;
    private Date orderCreateAt;
    private Long salesOrderId;
    private String thirdIdent;
    private String thirdMid;
    private String channel;
    private String thirdRefere;
    /**
     * Nothing here orders clickAt against orderCreateAt, and either one can be null.
     */
    private Date clickAt;
    /**
     * Kept as an opaque String. This class does not parse or check its contents.
     */
    private String cpsData;

    public String getCpsChannelCode() {
        return cpsChannelCode;
    }

    public void setCpsChannelCode(String cpsChannelCode) {
        this.cpsChannelCode = cpsChannelCode;
    }

    public Date getOrderCreateAt() {
        return orderCreateAt;
    }

    public void setOrderCreateAt(Date orderCreateAt) {
        this.orderCreateAt = orderCreateAt;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getThirdIdent() {
        return thirdIdent;
    }

    public void setThirdIdent(String thirdIdent) {
        this.thirdIdent = thirdIdent;
    }

    public String getThirdMid() {
        return thirdMid;
    }

    public void setThirdMid(String thirdMid) {
        this.thirdMid = thirdMid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getThirdRefere() {
        return thirdRefere;
    }

    public void setThirdRefere(String thirdRefere) {
        this.thirdRefere = thirdRefere;
    }

    public Date getClickAt() {
        return clickAt;
    }

    public void setClickAt(Date clickAt) {
        this.clickAt = clickAt;
    }

    public String getCpsData() {
        return cpsData;
    }

    public void setCpsData(String cpsData) {
        this.cpsData = cpsData;
    }
}
