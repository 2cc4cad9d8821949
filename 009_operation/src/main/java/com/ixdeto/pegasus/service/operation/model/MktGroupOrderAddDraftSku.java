/*
 * Holds one item line of an order draft as a plain mutable bean, linked to its
 * MktGroupOrderAddDraft through addDraftId. It declares no id field of its own, so lines of one
 * draft are told apart by values such as skuCode.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.math.BigDecimal;

public class MktGroupOrderAddDraftSku {
    private Integer addDraftId;
    private String skuCode;
    private String skuName;
    private String remark;
    /**
     * unitPrice, quantity, discountRatio and totalPriceAfterDiscount are stored as given and
     * nothing here computes the total, so a line of 3 at 20.00 with ratio 0.9 reads 54.00 only if
     * the writer stored that value.
     */
    private BigDecimal unitPrice;
    private Integer quantity;
    private BigDecimal discountRatio;
    private BigDecimal totalPriceAfterDiscount;
    /**
     * Read and written like the other amounts, with no range check.
     */
    private BigDecimal canEditPrice;

    public Integer getAddDraftId() {
        return addDraftId;
    }

    public void setAddDraftId(Integer addDraftId) {
        this.addDraftId = addDraftId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getDiscountRatio() {
        return discountRatio;
    }

    public void setDiscountRatio(BigDecimal discountRatio) {
        this.discountRatio = discountRatio;
    }

    public BigDecimal getTotalPriceAfterDiscount() {
        return totalPriceAfterDiscount;
    }

    public void setTotalPriceAfterDiscount(BigDecimal totalPriceAfterDiscount) {
        this.totalPriceAfterDiscount = totalPriceAfterDiscount;
    }

    public BigDecimal getCanEditPrice() {
        return canEditPrice;
    }

    public void setCanEditPrice(BigDecimal canEditPrice) {
        this.canEditPrice = canEditPrice;
    }
}
