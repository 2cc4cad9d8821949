/*
 * Holds a store name and a SKU code, the pair that EcpSalesPushLog inherits and extends with its
 * error type and remark.
 */
package com.ixdeto.pegasus.service.operation.model;

public class EcpSalesPushLogKey {
    private String storeName;
    private String skuCode;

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
}
