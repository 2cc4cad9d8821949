package com.ixdeto.common.ecp;

import java.io.Serializable;

/** Stand-in for the shop's common library: the delivery receipt sent back to the ECP order platform. */
public class EcpDeliveryReceipt implements Serializable {

    private String orderno;
    private String wmsorderid;
    private String expresscode;
    private String expressname;
    private String expressno;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getWmsorderid() {
        return wmsorderid;
    }

    public void setWmsorderid(String wmsorderid) {
        this.wmsorderid = wmsorderid;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    public String getExpressname() {
        return expressname;
    }

    public void setExpressname(String expressname) {
        this.expressname = expressname;
    }

    public String getExpressno() {
        return expressno;
    }

    public void setExpressno(String expressno) {
        this.expressno = expressno;
    }
}
