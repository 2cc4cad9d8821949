package com.ixdeto.common.utils;

/** Stand-in for the shop's common library: SQL helpers. */
public class SQLUtils {

    /** The value as a LIKE pattern that matches it anywhere ("%value%"); null stays null. */
    public static String allLike(String value) {
        return value == null ? null : "%" + value + "%";
    }
}
