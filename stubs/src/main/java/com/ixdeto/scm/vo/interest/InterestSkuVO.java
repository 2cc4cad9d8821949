package com.ixdeto.scm.vo.interest;

import java.io.Serializable;

/** Stand-in for the shop's supply-chain system (SCM): a sku line of a goods right, as saved or cashed. */
public class InterestSkuVO implements Serializable {

    private Integer interestSkuId;
    private String skuCode;
    private Integer cashQuantity;
    private Integer quantity;

    public Integer getInterestSkuId() {
        return interestSkuId;
    }

    public void setInterestSkuId(Integer interestSkuId) {
        this.interestSkuId = interestSkuId;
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

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }
}
