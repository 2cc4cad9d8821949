package com.ixdeto.pcs.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's purchase system (PCS): PurchaseSellStockReportVO. */
public class PurchaseSellStockReportVO implements Serializable {

    private BigDecimal endPeriodCost;
    private BigDecimal endPeriodAdjustCost;

    public BigDecimal getEndPeriodCost() {
        return endPeriodCost;
    }

    public void setEndPeriodCost(BigDecimal endPeriodCost) {
        this.endPeriodCost = endPeriodCost;
    }

    public BigDecimal getEndPeriodAdjustCost() {
        return endPeriodAdjustCost;
    }

    public void setEndPeriodAdjustCost(BigDecimal endPeriodAdjustCost) {
        this.endPeriodAdjustCost = endPeriodAdjustCost;
    }
}
