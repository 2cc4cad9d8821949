package com.ixdeto.invoice.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's invoice system: OpInvoiceSoVO. */
public class OpInvoiceSoVO implements Serializable {

    private BigDecimal needToPayAmount;
    private Long id;

    public BigDecimal getNeedToPayAmount() {
        return needToPayAmount;
    }

    public void setNeedToPayAmount(BigDecimal needToPayAmount) {
        this.needToPayAmount = needToPayAmount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
