/*
 * Holds a channel code, a reference code, a SKU code, a warehouse code in the field warehoseCode,
 * and an integer quality as plain properties with getters and setters. Nothing is checked or
 * derived, and every field is null until set.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

public class WhGradeTmallInfo {

    private String channelCode;

    private Integer quality;

    private String refCode;

    private String skuCode;

    private String warehoseCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public Integer getQuality() {
        return quality;
    }

    public void setQuality(Integer quality) {
        this.quality = quality;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getWarehoseCode() {
        return warehoseCode;
    }

    public void setWarehoseCode(String warehoseCode) {
        this.warehoseCode = warehoseCode;
    }
}
