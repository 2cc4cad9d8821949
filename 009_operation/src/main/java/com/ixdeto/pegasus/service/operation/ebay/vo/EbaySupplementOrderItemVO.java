/*
 * One order line, used as the item list of EbaySupplementOrderVO: an SKU, a BigDecimal unit price
 * and a quantity.
 */
package com.ixdeto.pegasus.service.operation.ebay.vo;

import java.math.BigDecimal;

public class EbaySupplementOrderItemVO {
    private String itemSku;
    private BigDecimal unitPrice;
    private Integer quantity;

    public String getItemSku() {
        return itemSku;
    }

    public void setItemSku(String itemSku) {
        this.itemSku = itemSku;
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

    /**
     * A no-argument bean needs this constructor, since declaring the three-argument one removes
     * the default; all fields stay null.
     */
    public EbaySupplementOrderItemVO() {
    }

    /**
     * Sets all three fields in one call without checks, so nulls pass through.
     */
    public EbaySupplementOrderItemVO(String itemSku, BigDecimal unitPrice, Integer quantity) {
        this.itemSku = itemSku;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
    }
}
