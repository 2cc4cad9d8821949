package com.ixdeto.privilege.vo;

import java.io.Serializable;

/** Stand-in for the privilege system's goods benefit grant. */
public class InterestGoodsGiveVO implements Serializable {

    private Long interestGoodsId;
    private String productCode;
    private String skuCode;

    public Long getInterestGoodsId() {
        return interestGoodsId;
    }

    public void setInterestGoodsId(Long interestGoodsId) {
        this.interestGoodsId = interestGoodsId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }
}
