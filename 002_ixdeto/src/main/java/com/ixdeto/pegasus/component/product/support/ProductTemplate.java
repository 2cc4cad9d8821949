/*
 * Gives every Product subclass identity by getId alone, and a one-line toString of id, code, name,
 * price and valid.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Product;

import java.util.Objects;

/**
 * Base for products: equality by id and a common toString.
 */
public abstract class ProductTemplate implements Product {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Product)) {
            return false;
        }
        return Objects.equals(getId(), ((Product) o).getId());
    }

    @Override
    public int hashCode() {
        // Matches equals: Objects.hash(id) is 31 plus the id's hash, so id 5L gives 36 and a null
        // id gives 31.
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Product [" + "id=" + getId() + ", " + "code=" + getCode() + ", " + "name=" + getName() + ", " + "price=" + getPrice() + ", " + "valid=" + isValid() + "]";
    }
}
