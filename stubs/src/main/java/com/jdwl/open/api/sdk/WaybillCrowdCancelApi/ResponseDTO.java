package com.jdwl.open.api.sdk.WaybillCrowdCancelApi;

import java.io.Serializable;

/** Stand-in for the JD logistics open-platform SDK: the answer to a cancel. */
public class ResponseDTO implements Serializable {

    private Integer statusCode;
    private String statusMessage;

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
}
