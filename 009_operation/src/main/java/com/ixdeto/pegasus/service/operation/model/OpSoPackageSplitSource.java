/*
 * Holds one record that ties salesOrderId to a package (packageId and packageCode) and to a
 * package SKU (packageSkuId and packageSkuCode). It is a plain mutable holder: setters store
 * whatever is passed, including null, and nothing checks that each id agrees with its code.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoPackageSplitSource {
    private Long salesOrderId;
    private Long packageId;
    private String packageCode;
    private Long packageSkuId;
    private String packageSkuCode;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public String getPackageSkuCode() {
        return packageSkuCode;
    }

    public void setPackageSkuCode(String packageSkuCode) {
        this.packageSkuCode = packageSkuCode;
    }
}
