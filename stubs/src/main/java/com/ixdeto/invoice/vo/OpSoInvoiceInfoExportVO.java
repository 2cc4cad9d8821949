package com.ixdeto.invoice.vo;

/** Stand-in for the finance system's invoice export row: one invoice as the list shows it. */
public class OpSoInvoiceInfoExportVO extends OpSoInvoiceInfoVO {
}
