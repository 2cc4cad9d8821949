/*
 * Holds package-private constants for the ID property name, null-tolerant ID comparators, and
 * Guava functions that pull out IDs.
 */
package com.ixdeto.support.mark;

import com.google.common.base.Function;

import java.util.Comparator;

/**
 * id
 **/
interface IdCons {

    String PROPERTY_NAME = "id";

    /**
     * Null entities sort last, and after them null IDs sort last. For example, IDs 3, null, 1
     * become 1, 3, null.
     */
    Comparator<HasIdGetter<?>> ID_ASC =
            Comparator.nullsLast((o1, o2) ->
                    Comparator.<Comparable>nullsLast(Comparator.naturalOrder()).compare(o1.getId(), o2.getId()));

    /**
     * The operands are swapped inside, but the outer nullsLast still sends null entities last.
     * Null IDs come first, because the inner nullsLast sees the swapped arguments. For example, 3,
     * null, 1 become null, 3, 1.
     */
    Comparator<HasIdGetter<?>> ID_DESC =
            Comparator.nullsLast((o1, o2) ->
                    Comparator.<Comparable>nullsLast(Comparator.naturalOrder()).compare(o2.getId(), o1.getId()));

    Function<HasIdGetter, Comparable> TO_ID = HasIdGetter::getId;

    Function<HasIdGetter.HasParent, Comparable> TO_PARENT_ID = HasIdGetter.HasParent::getParentId;
}
