/*
 * Adds an error type and a remark to the store name and SKU code inherited from
 * EcpSalesPushLogKey.
 */
package com.ixdeto.pegasus.service.operation.model;

public class EcpSalesPushLog extends EcpSalesPushLogKey {
    /**
     * Integer, so it stays null until set.
     */
    private Integer errorType;
    private String remark;

    public Integer getErrorType() {
        return errorType;
    }

    public void setErrorType(Integer errorType) {
        this.errorType = errorType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
