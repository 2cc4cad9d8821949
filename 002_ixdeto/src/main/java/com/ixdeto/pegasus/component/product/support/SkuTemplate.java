/*
 * Gives every Sku subclass identity by getId alone, and a toString of id, code, name, price,
 * overSea and valid.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Sku;

import java.util.Objects;

/**
 * Base for SKUs: equality by id and a common toString.
 */
public abstract class SkuTemplate implements Sku {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sku)) {
            return false;
        }
        // Other Sku implementations with the same id compare equal, and two SKUs whose ids are
        // both null are equal too.
        return Objects.equals(getId(), ((Sku) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Sku [" + "id=" + getId() + ", " + "code=" + getCode() + ", " + "name=" + getName() + ", " + "price=" + getPrice() + ", " + "overSea=" + isOverSea() + ", " + "valid=" + isValid() + "]";
    }
}
