/*
 * Holds three independent values, a store name, a SKU code and an error type, through plain
 * accessors.
 */
package com.ixdeto.pegasus.service.operation.cond;

public class OpEcpPushErrorCond {
    private String storeName;
    private String skuCode;
    /**
     * errorType is an Integer, so it may be null when never set.
     */
    private Integer errorType;

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getErrorType() {
        return errorType;
    }

    public void setErrorType(Integer errorType) {
        this.errorType = errorType;
    }
}
