package com.jdwl.open.api.sdk.WaybillCrowdQueryApi;

import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: the answer to a query. */
public class ResponseDTO implements Serializable {

    private Integer statusCode;
    private String statusMessage;
    private WaybillStatusDTO data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public WaybillStatusDTO getData() {
        return data;
    }

    public void setData(WaybillStatusDTO data) {
        this.data = data;
    }
}
