/*
 * Lists the commission tiers, each with an id and a decimal rate. The rates are built from strings
 * such as "0.05" so BigDecimal holds them exactly, and TYPE_0 carries a zero rate.
 */
package com.ixdeto.pegasus.service.operation.constant.cps;

import java.math.BigDecimal;

public enum CpsCommissionType {

    /* 佣金比例：5% */
    TYPE_5(1, new BigDecimal("0.05")),
    /* 佣金比例：3% */
    TYPE_3(2, new BigDecimal("0.03")),
    /* 佣金比例：1% */
    TYPE_1(3, new BigDecimal("0.01")),
    /* 佣金比例：0% */
    TYPE_0(4, new BigDecimal("0"));

    private int id;

    private BigDecimal commissionRate;

    CpsCommissionType(int id, BigDecimal commissionRate) {
        this.id = id;
        this.commissionRate = commissionRate;
    }

    public int getId() {
        return id;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }
}
