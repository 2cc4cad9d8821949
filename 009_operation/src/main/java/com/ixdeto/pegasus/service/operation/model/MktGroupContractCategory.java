/*
 * Mutable holder linking a contract id and a category id to a SKU code and a discount price, with
 * plain accessors and no checks.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class MktGroupContractCategory {
    private Long id;
    /**
     * contractId, categoryId and skuCode are the values MktGroupContractCategoryExample filters on
     * by equality.
     */
    private Long contractId;
    private Long categoryId;
    private String skuCode;
    /**
     * discountPrice is a BigDecimal; compare prices with compareTo, since 8.5 and 8.50 differ
     * under equals.
     */
    private BigDecimal discountPrice;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getContractId() {
        return contractId;
    }

    public void setContractId(Long contractId) {
        this.contractId = contractId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }
}
