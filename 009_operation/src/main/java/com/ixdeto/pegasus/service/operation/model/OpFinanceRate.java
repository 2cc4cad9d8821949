/*
 * A plain mutable holder for a currency rate: a currency name, a currency code, a BigDecimal rate
 * and a Long id.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class OpFinanceRate {
    private Long id;
    private String currency;
    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are not equal by equals. compareTo
     * treats them as equal and returns 0.
     */
    private BigDecimal rate;
    /**
     * Set independently of currency, so nothing here keeps the two consistent.
     */
    private String currencyCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
