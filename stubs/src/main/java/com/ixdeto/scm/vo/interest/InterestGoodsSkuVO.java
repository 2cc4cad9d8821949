package com.ixdeto.scm.vo.interest;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a sku of a storefront goods right cashed. */
public class InterestGoodsSkuVO implements Serializable {

    private Integer interestGoodsId;
    private String skuCode;
    private Integer cashQuantity;

    public Integer getInterestGoodsId() {
        return interestGoodsId;
    }

    public void setInterestGoodsId(Integer interestGoodsId) {
        this.interestGoodsId = interestGoodsId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getCashQuantity() {
        return cashQuantity;
    }

    public void setCashQuantity(Integer cashQuantity) {
        this.cashQuantity = cashQuantity;
    }
}
