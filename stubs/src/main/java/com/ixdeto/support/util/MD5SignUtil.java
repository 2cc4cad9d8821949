package com.ixdeto.support.util;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

/** Stand-in for the shop's support library: the MD5 signature of payment requests. */
public class MD5SignUtil {

    /** The signed request's text: "k1=v1&k2=v2" of the bean's non-empty properties, keys sorted, sign and sign_type included. */
    public static String getSignContent(Object bean) {
        return content(HttpUtil.paraFilter(BeanUtil.bean2Map(bean), Arrays.asList()));
    }

    /** MD5 (hex) of the parameters' content followed by the key. */
    public static String md5Sign(Map<String, Object> params, String key, String charset, boolean upperCase) {
        String sign = DigestUtils.md5Hex((content(HttpUtil.paraFilter(params, Arrays.asList())) + key).getBytes(Charset.forName(charset)));
        return upperCase ? sign.toUpperCase() : sign;
    }

    static String content(Map<String, Object> sortedParams) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> e : sortedParams.entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        return content.toString();
    }
}
