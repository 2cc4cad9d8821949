package com.ixdeto.pegasus.service.operation.ebay.util;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Signs an E-wharf request: the MD5 (upper-case hex) of its parameters other than "sign", sorted
 * by name and joined as name=value&..., followed by the secret key.
 */
public class MD5Sign {

    public static String sign(Map<String, Object> params, String secretKey) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        text.append(secretKey);
        return DigestUtils.md5Hex(text.toString()).toUpperCase();
    }
}
