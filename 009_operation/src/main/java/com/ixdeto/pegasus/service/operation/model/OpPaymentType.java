/*
 * Pairs an Integer payment type code with a name string; no codes are declared here, and both
 * fields are null until set.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpPaymentType {
    private Integer payType;
    private String payTypeName;

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }
}
