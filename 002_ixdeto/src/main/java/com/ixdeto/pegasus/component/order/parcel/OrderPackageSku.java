/*
 * Assembled SKU line of a package, carrying its order and package ids, quantities, unit prices and
 * a gift flag. Its fields match OrderPackageSkuEntity one for one. OrderPackage keeps a list of
 * these in skus, and OrderPackage.toString prints each one through the toString here.
 */
package com.ixdeto.pegasus.component.order.parcel;

import java.math.BigDecimal;

/**
 * A SKU row of a package.
 */
public class OrderPackageSku {
    private Long id;
    private Long salesOrderId;
    /**
     * Links the line to its package, the same value that OrderPackageSkuEntityExample filters on
     * as package_id.
     */
    private Long packageId;
    private String skuCode;
    /**
     * quantity and cancleQuantity are stored separately, and nothing here subtracts one from the
     * other.
     */
    private Integer quantity;
    private Integer cancleQuantity;
    /**
     * Both unit prices are BigDecimal, so compare them with compareTo, since equals also checks
     * scale.
     */
    private BigDecimal unitPrice;
    private BigDecimal unitPriceAfterDiscount;
    /**
     * An Integer flag rather than a Boolean, so any number or null can be stored.
     */
    private Integer isGift;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesOrderId() {
        return salesOrderId;
    }

    public void setSalesOrderId(Long salesOrderId) {
        this.salesOrderId = salesOrderId;
    }

    public Long getPackageId() {
        return packageId;
    }

    public void setPackageId(Long packageId) {
        this.packageId = packageId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public Integer getCancleQuantity() {
        return cancleQuantity;
    }

    public void setCancleQuantity(Integer cancleQuantity) {
        this.cancleQuantity = cancleQuantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public BigDecimal getUnitPriceAfterDiscount() {
        return unitPriceAfterDiscount;
    }

    public void setUnitPriceAfterDiscount(BigDecimal unitPriceAfterDiscount) {
        this.unitPriceAfterDiscount = unitPriceAfterDiscount;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    @Override
    public String toString() {
        // Concatenates every field; BigDecimal prints through its own toString, and null prints as
        // "null".
        return "OrderPackageSku [" + "id=" + id + ", " + "salesOrderId=" + salesOrderId + ", " + "packageId=" + packageId + ", " + "skuCode=" + skuCode + ", " + "quantity=" + quantity + ", " + "cancleQuantity=" + cancleQuantity + ", " + "unitPrice=" + unitPrice + ", " + "unitPriceAfterDiscount=" + unitPriceAfterDiscount + ", " + "isGift=" + isGift + "]";
    }
}
