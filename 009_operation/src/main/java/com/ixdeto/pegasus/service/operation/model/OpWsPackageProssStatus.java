/*
 * Pairs an Integer packageId with a processedStatus held as a String. The class only stores
 * values.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpWsPackageProssStatus {
    private String processedStatus;
    private Integer packageId;

    public String getProcessedStatus() {
        return processedStatus;
    }

    public void setProcessedStatus(String processedStatus) {
        this.processedStatus = processedStatus;
    }

    public Integer getPackageId() {
        return packageId;
    }

    public void setPackageId(Integer packageId) {
        this.packageId = packageId;
    }
}
