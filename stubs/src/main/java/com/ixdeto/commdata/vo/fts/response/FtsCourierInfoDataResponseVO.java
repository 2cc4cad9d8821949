package com.ixdeto.commdata.vo.fts.response;

import java.io.Serializable;

/** Stand-in for the shop's common-data system: the flash-delivery (FTS) API, the courier of a delivery. */
public class FtsCourierInfoDataResponseVO implements Serializable {

    private String name;
    private String mobile;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
