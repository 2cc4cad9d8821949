package com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the JD logistics open-platform SDK: an address of a delivery. */
public class WaybillAddress implements Serializable {

    private String address;
    private String contact;
    private String mobile;
    private String phone;
    private BigDecimal latitude;
    private BigDecimal longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BigDecimal getLatitude() {
        return latitude;
    }

    public void setLatitude(BigDecimal latitude) {
        this.latitude = latitude;
    }

    public BigDecimal getLongitude() {
        return longitude;
    }

    public void setLongitude(BigDecimal longitude) {
        this.longitude = longitude;
    }
}
