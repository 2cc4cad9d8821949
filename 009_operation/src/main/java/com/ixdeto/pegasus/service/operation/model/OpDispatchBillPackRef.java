/*
 * Links a dispatch bill code to a package code and carries a cancel flag on that link. The class
 * only stores and returns these three values.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpDispatchBillPackRef {
    private String dispatchBillCode;
    private String packageCode;
    /**
     * An Integer that stays null until set. No flag values are defined in this class.
     */
    private Integer cancelFlag;

    public String getDispatchBillCode() {
        return dispatchBillCode;
    }

    public void setDispatchBillCode(String dispatchBillCode) {
        this.dispatchBillCode = dispatchBillCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public Integer getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(Integer cancelFlag) {
        this.cancelFlag = cancelFlag;
    }
}
