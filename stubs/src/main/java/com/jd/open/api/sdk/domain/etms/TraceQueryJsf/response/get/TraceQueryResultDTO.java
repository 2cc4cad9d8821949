package com.jd.open.api.sdk.domain.etms.TraceQueryJsf.response.get;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the JD open-platform SDK: the trace of a waybill. */
public class TraceQueryResultDTO implements Serializable {

    private Integer code;
    private String msg;
    private List<TraceDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<TraceDTO> getData() {
        return data;
    }

    public void setData(List<TraceDTO> data) {
        this.data = data;
    }
}
