/*
 * Gives every Dimension subclass identity by getId alone, and a toString built from getId, getName
 * and getContent.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Dimension;

import java.util.Objects;

/**
 * Base for dimensions: equality by id and a common toString.
 */
public abstract class DimensionTemplate implements Dimension {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dimension)) {
            return false;
        }
        // Any Dimension implementation counts, not only subclasses of this class, and two
        // dimensions whose ids are both null are equal.
        return Objects.equals(getId(), ((Dimension) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Dimension [" + "id=" + getId() + ", " + "name=" + getName() + ", " + "content=" + getContent() + "]";
    }
}
