/*
 * Maps one cart_customize row with plain getters and setters: the row id, the id of the pack it
 * belongs to, the custom dimension's id and name, the chosen value and a creation time. It holds
 * data only; CartCustomizeEntityExample builds the cart_id queries for it.
 */
package com.ixdeto.pegasus.component.cart.model;

import java.util.Date;

/**
 * A row of cart_customize: a customization of a cart pack (cartId is the pack id).
 */
public class CartCustomizeEntity {
    private Long id;
    /**
     * Refers to a CartPackEntity id; CartCustomizeEntityExample filters on its cart_id column, for
     * one pack id or a list of them.
     */
    private Long cartId;
    private Long customDimensionId;
    /**
     * Kept as a plain string next to customDimensionId; nothing here checks that the two agree.
     */
    private String customDimensionName;
    private String customDimensionValue;
    /**
     * java.util.Date is mutable, and the getter and setter hand over the same object.
     */
    private Date createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCartId() {
        return cartId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public Long getCustomDimensionId() {
        return customDimensionId;
    }

    public void setCustomDimensionId(Long customDimensionId) {
        this.customDimensionId = customDimensionId;
    }

    public String getCustomDimensionName() {
        return customDimensionName;
    }

    public void setCustomDimensionName(String customDimensionName) {
        this.customDimensionName = customDimensionName;
    }

    public String getCustomDimensionValue() {
        return customDimensionValue;
    }

    public void setCustomDimensionValue(String customDimensionValue) {
        this.customDimensionValue = customDimensionValue;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
