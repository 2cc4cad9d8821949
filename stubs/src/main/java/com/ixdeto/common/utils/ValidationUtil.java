package com.ixdeto.common.utils;

import java.util.regex.Pattern;

/** Stand-in for the shop's common library: format checks. */
public class ValidationUtil {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");

    /** Whether the text is a mainland mobile number (11 digits starting with 1). */
    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
