/*
 * Holds a member's cart as stored values on top of CartTemplate: an owner id, a pack list, a count
 * and a price, each with a getter and setter. Count and price are kept as set, not recomputed from
 * productPacks, so whoever changes the list must also set them to match.
 */
package com.ixdeto.pegasus.component.cart.support;

import java.math.BigDecimal;
import java.util.List;

/**
 * A member's cart.
 */
public class DefaultCartImpl extends CartTemplate {
    private Long ownerId;
    /**
     * The same list object is stored and returned, not a copy; null until set.
     */
    private List<CartProductPack> productPacks;
    /**
     * Primitive, so an unset cart reads 0, while price stays null until set.
     */
    private int count;
    private BigDecimal price;

    @Override
    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public List<CartProductPack> getProductPacks() {
        return productPacks;
    }

    public void setProductPacks(List<CartProductPack> productPacks) {
        this.productPacks = productPacks;
    }

    @Override
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
