/*
 * Holds one payment entry for a sales order: the amount, a payment type code, the time, the paying
 * account and salesOrderId. The class only stores values, and any field may be null until it is
 * set.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;
import java.util.Date;

public class OpSoPayLog {
    /**
     * BigDecimal keeps the amount exact. Compare amounts with compareTo, because equals also
     * weighs scale, so 10.0 and 10.00 are not equal under equals.
     */
    private BigDecimal payAmount;
    private Integer paymentType;
    private Date payTime;
    private String payAccount;
    private Long salesOrderId;

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }
}
