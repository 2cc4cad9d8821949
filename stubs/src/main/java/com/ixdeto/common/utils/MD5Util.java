package com.ixdeto.common.utils;

import java.nio.charset.Charset;

import org.apache.commons.codec.digest.DigestUtils;

/** Stand-in for the shop's common library: MD5 signature of a text followed by its key. */
public class MD5Util {

    public static String sign(String text, String key, String charset) {
        return DigestUtils.md5Hex((text + key).getBytes(Charset.forName(charset)));
    }
}
