package com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi;

import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: the answer to a delivery request. */
public class ResponseDTO implements Serializable {

    private Integer statusCode;
    private String statusMessage;
    private WaybillCrowdResultDTO data;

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

    public WaybillCrowdResultDTO getData() {
        return data;
    }

    public void setData(WaybillCrowdResultDTO data) {
        this.data = data;
    }
}
