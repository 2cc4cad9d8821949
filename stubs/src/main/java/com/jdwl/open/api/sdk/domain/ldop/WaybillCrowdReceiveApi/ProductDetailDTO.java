package com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the JD logistics open-platform SDK: a product in a delivery. */
public class ProductDetailDTO implements Serializable {

    private String productId;
    private String productName;
    private Integer productCount;
    private BigDecimal productMoney;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }
}
