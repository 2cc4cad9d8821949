package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

/**
 * Holds five money amounts for a declaration price, goods value, freight, discount, tax and actual
 * paid, which can be set one by one or all at once through the five-argument constructor. Nothing
 * here derives actualPaid from the other four, so it can disagree with them.
 */
public class OpHaiTaoDeclarationPrice {
    private BigDecimal goodsValue;
    private BigDecimal freight;
    private BigDecimal discount;
    private BigDecimal tax;
    private BigDecimal actualPaid;

    public BigDecimal getGoodsValue() {
        return goodsValue;
    }

    public void setGoodsValue(BigDecimal goodsValue) {
        this.goodsValue = goodsValue;
    }

    public BigDecimal getFreight() {
        return freight;
    }

    public void setFreight(BigDecimal freight) {
        this.freight = freight;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public BigDecimal getTax() {
        return tax;
    }

    public void setTax(BigDecimal tax) {
        this.tax = tax;
    }

    public BigDecimal getActualPaid() {
        return actualPaid;
    }

    public void setActualPaid(BigDecimal actualPaid) {
        this.actualPaid = actualPaid;
    }

    public OpHaiTaoDeclarationPrice() {
    }

    /**
     * All five parameters are BigDecimal, so passing freight and discount in swapped order
     * compiles without error; the required order is goodsValue, freight, discount, tax,
     * actualPaid.
     */
    public OpHaiTaoDeclarationPrice(BigDecimal goodsValue, BigDecimal freight, BigDecimal discount, BigDecimal tax, BigDecimal actualPaid) {
        this.goodsValue = goodsValue;
        this.freight = freight;
        this.discount = discount;
        this.tax = tax;
        this.actualPaid = actualPaid;
    }
}
