package com.ixdeto.common.utils;

import java.math.BigDecimal;

/** Stand-in for the shop's common library: number helpers. */
public class NumberUtil {

    public static boolean isNullOrZero(Number value) {
        if (value == null) {
            return true;
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).signum() == 0;
        }
        return value.doubleValue() == 0;
    }

    public static int avoidNull(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }
}
