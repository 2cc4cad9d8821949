package com.ixdeto.common.utils;

/** Stand-in for the shop's common library: null tests. */
public class NullUtil {

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }
}
