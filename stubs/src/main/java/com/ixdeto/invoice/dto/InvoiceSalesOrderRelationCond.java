package com.ixdeto.invoice.dto;

import java.io.Serializable;

/** Stand-in for the shop's invoice system: InvoiceSalesOrderRelationCond. */
public class InvoiceSalesOrderRelationCond implements Serializable {

    private Long invoiceId;
    private Long salesOrderId;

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
}
