package com.ixdeto.support.encode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Stand-in for the shop's support library: Base64 encoding. */
public class Base64Util {

    public static String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    public static String encode(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
