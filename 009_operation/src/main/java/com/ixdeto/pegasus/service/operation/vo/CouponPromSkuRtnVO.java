/*
 * Pairs one SKU code with its share of a coupon promotion amount, as listed in CouponPromRtnVO's
 * promSkus.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class CouponPromSkuRtnVO {

    private String skuCode;
    private BigDecimal promSum;

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public BigDecimal getPromSum() {
        return promSum;
    }

    public void setPromSum(BigDecimal promSum) {
        this.promSum = promSum;
    }

}
