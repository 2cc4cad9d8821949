/*
 * Extends the invoice record with its own financeRemark and innerRemark fields and trimming
 * accessors. These override the parent's accessors, so on this type the calls read and write the
 * subclass fields instead of the parent's untrimmed ones.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpSoInvoiceInfoWithBLOBs extends OpSoInvoiceInfo1 {
    private String financeRemark;

    private String innerRemark;

    public String getFinanceRemark() {
        return financeRemark;
    }

    public void setFinanceRemark(String financeRemark) {
        this.financeRemark = financeRemark == null ? null : financeRemark.trim();
    }

    public String getInnerRemark() {
        return innerRemark;
    }

    public void setInnerRemark(String innerRemark) {
        this.innerRemark = innerRemark == null ? null : innerRemark.trim();
    }
}
