package com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get;

import java.io.Serializable;

/** Stand-in for the JD open-platform SDK: one step of a waybill's trace. */
public class TraceDTO implements Serializable {

    private String waybillCode;
    private String opeTitle;
    private String opeRemark;
    private String opeName;
    private String opeTime;

    public String getWaybillCode() {
        return waybillCode;
    }

    public void setWaybillCode(String waybillCode) {
        this.waybillCode = waybillCode;
    }

    public String getOpeTitle() {
        return opeTitle;
    }

    public void setOpeTitle(String opeTitle) {
        this.opeTitle = opeTitle;
    }

    public String getOpeRemark() {
        return opeRemark;
    }

    public void setOpeRemark(String opeRemark) {
        this.opeRemark = opeRemark;
    }

    public String getOpeName() {
        return opeName;
    }

    public void setOpeName(String opeName) {
        this.opeName = opeName;
    }

    public String getOpeTime() {
        return opeTime;
    }

    public void setOpeTime(String opeTime) {
        this.opeTime = opeTime;
    }
}
