/*
 * Plain mutable holder of an id, a salesOrderId and a BigDecimal amount, with one getter and
 * setter per field and no logic.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpGathering {
    private Long id;
    private Long salesOrderId;
    /**
     * BigDecimal keeps exact decimal digits; compare amounts with compareTo, since equals also
     * checks scale, so 2.0 and 2.00 are not equal.
     */
    private BigDecimal amount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
