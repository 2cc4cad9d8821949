/*
 * Gives every Spv subclass identity by getId alone, and a toString of id, productId, price, skuIds
 * and valid.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Spv;

import java.util.Objects;

/**
 * Base for SPVs: equality by id and a common toString.
 */
public abstract class SpvTemplate implements Spv {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Spv)) {
            return false;
        }
        return Objects.equals(getId(), ((Spv) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        // Each getter is called here, so the skuIds list prints through its own toString; skuCodes
        // and minAmount are left out.
        return "Spv [" + "id=" + getId() + ", " + "productId=" + getProductId() + ", " + "price=" + getPrice() + ", " + "skuIds=" + getSkuIds() + ", " + "valid=" + isValid() + "]";
    }
}
