package com.ixdeto.common.utils;

/** Stand-in for the shop's common library: text helpers. */
public class StringUtil {

    /** The value as text, "" for null. */
    public static String get(Object value) {
        return value == null ? "" : value.toString();
    }
}
