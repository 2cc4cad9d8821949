package com.ixdeto.invoice.dto;

import java.io.Serializable;

/** Stand-in for the finance system's invoice query. */
public class OpSoInvoiceInfoCond implements Serializable {

    private Long salesOrderId;
    private Integer notInvoiceStatus;

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Integer getNotInvoiceStatus() {
        return notInvoiceStatus;
    }

    public void setNotInvoiceStatus(Integer notInvoiceStatus) {
        this.notInvoiceStatus = notInvoiceStatus;
    }
}
