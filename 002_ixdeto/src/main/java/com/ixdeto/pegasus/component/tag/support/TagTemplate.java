/*
 * Gives Tag implementations equality and hashing by id alone, so two tags with the same id are
 * equal even when their name, text, icon or link differ.
 */
package com.ixdeto.pegasus.component.tag.support;

import com.ixdeto.pegasus.component.tag.Tag;

import java.util.Objects;

/**
 * Base for tags: equality by id and a common toString.
 */
public abstract class TagTemplate implements Tag {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any Tag counts here, not only subclasses of this template, so a different Tag class with
        // the same id also matches.
        if (!(o instanceof Tag)) {
            return false;
        }
        return Objects.equals(getId(), ((Tag) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }

    @Override
    public String toString() {
        return "Tag [" + "id=" + getId() + ", " + "name=" + getName() + ", " + "text=" + getText() + ", " + "icon=" + getIcon() + ", " + "link=" + getLink() + "]";
    }
}
