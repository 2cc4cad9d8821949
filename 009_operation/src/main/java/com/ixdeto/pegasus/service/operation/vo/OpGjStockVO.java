package com.ixdeto.pegasus.service.operation.vo;

import com.ixdeto.pegasus.service.operation.model.OpGjStock;

/**
 * Extends the stock model with three extra Integer quantities, scmQuantity, scmImperfectQuantity
 * and salesQuantity, that are only stored here and returned unchanged.
 */
public class OpGjStockVO extends OpGjStock {
    /**
     * Each quantity stays null until it is set, and nothing here computes one from another, so
     * unboxing an unset value throws NullPointerException.
     */
    private Integer scmQuantity;
    private Integer scmImperfectQuantity;
    private Integer salesQuantity;

    public Integer getScmQuantity() {
        return scmQuantity;
    }

    public void setScmQuantity(Integer scmQuantity) {
        this.scmQuantity = scmQuantity;
    }

    public Integer getScmImperfectQuantity() {
        return scmImperfectQuantity;
    }

    public void setScmImperfectQuantity(Integer scmImperfectQuantity) {
        this.scmImperfectQuantity = scmImperfectQuantity;
    }

    public Integer getSalesQuantity() {
        return salesQuantity;
    }

    public void setSalesQuantity(Integer salesQuantity) {
        this.salesQuantity = salesQuantity;
    }
}
