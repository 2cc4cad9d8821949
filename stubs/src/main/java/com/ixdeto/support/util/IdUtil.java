package com.ixdeto.support.util;

import com.ixdeto.support.mark.HasIdGetter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the shop's support library: id helpers. */
public class IdUtil {

    /** The ids of the objects, in their order, as a new list. */
    public static <I extends Comparable<I>> List<I> toIds(Collection<? extends HasIdGetter<I>> objects) {
        List<I> ids = new ArrayList<>();
        if (objects != null) {
            for (HasIdGetter<I> o : objects) {
                ids.add(o.getId());
            }
        }
        return ids;
    }
}
