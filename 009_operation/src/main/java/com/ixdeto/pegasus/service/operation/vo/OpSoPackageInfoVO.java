/*
 * Describes one package SKU by id, code, unit price and a used flag, and orders instances by price
 * so that a sorted list puts the cheapest first.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class OpSoPackageInfoVO implements Comparable<OpSoPackageInfoVO> {
    private Boolean used;
    private BigDecimal unitPrice;
    private Long packageSkuId;
    private String skuCode;

    public Boolean isUsed() {
        return used;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Long getPackageSkuId() {
        return packageSkuId;
    }

    public void setPackageSkuId(Long packageSkuId) {
        this.packageSkuId = packageSkuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public OpSoPackageInfoVO() {
    }

    /**
     * The arguments come in the order id, code, price, flag, which differs from the field
     * declaration order.
     */
    public OpSoPackageInfoVO(Long packageSkuId, String skuCode, BigDecimal unitPrice, Boolean used) {
        this.packageSkuId = packageSkuId;
        this.skuCode = skuCode;
        this.unitPrice = unitPrice;
        this.used = used;
    }

    /**
     * Orders by unit price, lowest first; a missing price counts as zero.
     */
    @Override
    public int compareTo(OpSoPackageInfoVO o) {
        // As a result, a null price and a price of 0 compare equal, and a stable sort such as
        // Collections.sort keeps them in their input order.
        BigDecimal a = unitPrice == null ? BigDecimal.ZERO : unitPrice;
        BigDecimal b = o.unitPrice == null ? BigDecimal.ZERO : o.unitPrice;
        // BigDecimal.compareTo ignores scale, so 1.0 and 1.00 tie; a null o throws
        // NullPointerException on the field read above.
        return a.compareTo(b);
    }
}
