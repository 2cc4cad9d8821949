package com.ixdeto.coupon.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the coupon system's full-cut content. */
public class CpFullCutPriceVO implements Serializable {

    private BigDecimal fullPrice;
    private BigDecimal cutPrice;

    public BigDecimal getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(BigDecimal fullPrice) {
        this.fullPrice = fullPrice;
    }

    public BigDecimal getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(BigDecimal cutPrice) {
        this.cutPrice = cutPrice;
    }
}
