package com.ixdeto.pegasus.service.operation.model;

public class EcpSalesPushLog {
    private Integer errorType;

    public Integer getErrorType() {
        return errorType;
    }

    public void setErrorType(Integer errorType) {
        this.errorType = errorType;
    }
}
