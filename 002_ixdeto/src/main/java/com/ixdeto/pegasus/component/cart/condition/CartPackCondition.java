/*
 * Carries the owner id, spvId and CartPackSource values that a cart-pack lookup filters on. Every
 * field starts null and has a plain getter and setter.
 */
package com.ixdeto.pegasus.component.cart.condition;

import com.ixdeto.support.enums.CartPackSource;

/**
 * Filter for cart packs; a null field does not filter.
 */
public class CartPackCondition {
    private Long ownerId;
    private Long spvId;
    /**
     * Held as the CartPackSource enum, while CartPackEntity stores source as an Integer, so
     * matching a stored row needs a conversion between the two.
     */
    private CartPackSource source;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getSpvId() {
        return spvId;
    }

    public void setSpvId(Long spvId) {
        this.spvId = spvId;
    }

    public CartPackSource getSource() {
        return source;
    }

    public void setSource(CartPackSource source) {
        this.source = source;
    }
}
