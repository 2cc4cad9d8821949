package com.ixdeto.wms.vo;

import java.io.Serializable;

/** Stand-in for the shop's warehouse system (WMS): one scan of a ZTO (ZhongTong) express trace. */
public class Traces implements Serializable {

    private String scanSite;
    private String scanDate;
    private String desc;

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getScanDate() {
        return scanDate;
    }

    public void setScanDate(String scanDate) {
        this.scanDate = scanDate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
