/*
 * Gives every brand implementation id-based equality, a matching hash code and a readable string.
 */
package com.ixdeto.pegasus.component.brand.domain;


import java.util.Objects;

/**
 * Base for brands: equality by id and a common toString.
 */
public abstract class BrandTemplate implements Brand {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any Brand equals another with the same id, even one of a different class; two brands
        // whose ids are both null are equal too, since Objects.equals(null, null) is true.
        if (!(o instanceof Brand)) {
            return false;
        }
        return Objects.equals(getId(), ((Brand) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Brand [" + "id=" + getId() + ", " + "name=" + getName() + ", " + "countryId=" + getCountryId() + ", " + "description=" + getDescription() + "]";
    }
}
