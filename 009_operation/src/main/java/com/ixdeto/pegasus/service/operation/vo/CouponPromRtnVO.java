/*
 * Returns a coupon promotion result: a total amount, promSum, and a list of per-SKU amounts;
 * nothing here checks that the list adds up to the total.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;
import java.util.List;

public class CouponPromRtnVO {

    private BigDecimal promSum;
    private List<CouponPromSkuRtnVO> promSkus;

    public BigDecimal getPromSum() {
        return promSum;
    }

    public void setPromSum(BigDecimal promSum) {
        this.promSum = promSum;
    }

    public List<CouponPromSkuRtnVO> getPromSkus() {
        return promSkus;
    }

    public void setPromSkus(List<CouponPromSkuRtnVO> promSkus) {
        this.promSkus = promSkus;
    }

}
