/*
 * Holds one SKU's presale inventory figures as boxed Integers, each null until set. canUseInv is
 * stored rather than derived from totalQuantity and saledQuantity, so the three values can
 * disagree unless the caller keeps them in step.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class OpPresaleSaleInvVO {
    private Integer saledQuantity;
    private Integer canUseInv;
    private String skuCode;
    private Integer totalQuantity;

    public Integer getSaledQuantity() {
        return saledQuantity;
    }

    public void setSaledQuantity(Integer saledQuantity) {
        this.saledQuantity = saledQuantity;
    }

    public Integer getCanUseInv() {
        return canUseInv;
    }

    public void setCanUseInv(Integer canUseInv) {
        this.canUseInv = canUseInv;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
