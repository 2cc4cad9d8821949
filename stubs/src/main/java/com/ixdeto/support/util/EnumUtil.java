package com.ixdeto.support.util;

import com.ixdeto.support.mark.HasIdGetter;

/** Stand-in for the shop's support library: finds an enum constant by its id. */
public class EnumUtil {

    /** The constant whose id equals the given one, or null (also for a null id). */
    public static <E extends Enum<E> & HasIdGetter<?>> E valueOf(Object id, Class<E> enumClass) {
        if (id == null) {
            return null;
        }
        for (E e : enumClass.getEnumConstants()) {
            if (id.equals(e.getId())) {
                return e;
            }
        }
        return null;
    }
}
