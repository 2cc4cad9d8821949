package com.ixdeto.commdata.vo.fts;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the sender of a delivery. */
public class FtsOrderCalculateSenderVO implements Serializable {

    private String fromAddress;
    private String fromSenderName;
    private String shopName;
    private String fromLatitude;
    private String fromLongitude;
    private String fromMobile;

    public FtsOrderCalculateSenderVO() {
    }

    public FtsOrderCalculateSenderVO(String fromAddress, String shopName, String fromLatitude, String fromLongitude, String fromSenderName, String fromMobile) {
        this.fromAddress = fromAddress;
        this.shopName = shopName;
        this.fromLatitude = fromLatitude;
        this.fromLongitude = fromLongitude;
        this.fromSenderName = fromSenderName;
        this.fromMobile = fromMobile;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public String getFromSenderName() {
        return fromSenderName;
    }

    public void setFromSenderName(String fromSenderName) {
        this.fromSenderName = fromSenderName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getFromLatitude() {
        return fromLatitude;
    }

    public void setFromLatitude(String fromLatitude) {
        this.fromLatitude = fromLatitude;
    }

    public String getFromLongitude() {
        return fromLongitude;
    }

    public void setFromLongitude(String fromLongitude) {
        this.fromLongitude = fromLongitude;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }
}
