/*
 * Typed SKU line of a parcel. Beside the sku code it carries spv and product ids, a count, two
 * BigDecimal prices and a CartPackSource enum. OrderParcel holds a list of these in skus. There is
 * no logic beyond getters, setters and a toString that prints every field.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.support.enums.CartPackSource;

import java.math.BigDecimal;

/**
 * A SKU in a parcel, with its unit price before and after discount.
 */
public class OrderParcelSku {
    private Long id;
    private Long orderId;
    /**
     * Links the line to a parcel; OrderParcel's skus list holds lines like this one.
     */
    private Long parcelId;
    /**
     * Three identifiers are kept side by side (skuCode, spvId, productId), and nothing here keeps
     * them consistent with one another.
     */
    private String skuCode;
    private Long spvId;
    private Long productId;
    /**
     * The count is an Integer, and nothing here multiplies it by a price.
     */
    private Integer count;
    /**
     * rawPrice and price are set separately; nothing here checks that price is at most rawPrice,
     * and the comparison should use compareTo.
     */
    private BigDecimal rawPrice;
    private BigDecimal price;
    /**
     * An enum here, while OrderProductPackEntity keeps its source as a raw Integer.
     */
    private CartPackSource source;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getParcelId() {
        return parcelId;
    }

    public void setParcelId(Long parcelId) {
        this.parcelId = parcelId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public BigDecimal getRawPrice() {
        return rawPrice;
    }

    public void setRawPrice(BigDecimal rawPrice) {
        this.rawPrice = rawPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public CartPackSource getSource() {
        return source;
    }

    public void setSource(CartPackSource source) {
        this.source = source;
    }

    @Override
    public String toString() {
        // Concatenates every field, and the source enum prints by its toString.
        return "OrderParcelSku [" + "id=" + id + ", " + "orderId=" + orderId + ", " + "parcelId=" + parcelId + ", " + "skuCode=" + skuCode + ", " + "spvId=" + spvId + ", " + "productId=" + productId + ", " + "count=" + count + ", " + "rawPrice=" + rawPrice + ", " + "price=" + price + ", " + "source=" + source + "]";
    }
}
