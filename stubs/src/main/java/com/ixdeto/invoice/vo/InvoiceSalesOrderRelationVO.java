package com.ixdeto.invoice.vo;

import java.io.Serializable;

/** Stand-in for the invoice system's invoice-to-sales-order link. */
public class InvoiceSalesOrderRelationVO implements Serializable {

    private Long id;
    private Long invoiceId;
    private Long salesOrderId;
    private String contractCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }
}
