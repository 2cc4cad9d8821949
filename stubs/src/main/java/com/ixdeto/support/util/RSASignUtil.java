package com.ixdeto.support.util;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

/** Stand-in for the shop's support library: the RSA (SHA1withRSA, Base64) signature of payment requests. */
public class RSASignUtil {

    /** The signed request's text, as MD5SignUtil.getSignContent. */
    public static String getSignContent(Object bean) {
        return MD5SignUtil.getSignContent(bean);
    }

    /** The Base64 signature of the text, or of the bean's sign content without sign and sign_type, with the Base64 PKCS#8 private key. */
    public static String rsaSign(Object bean, String privateKey, String charset) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
            String content = bean instanceof String ? (String) bean
                    : MD5SignUtil.content(HttpUtil.paraFilter(BeanUtil.bean2Map(bean), Arrays.asList("sign", "sign_type")));
            signature.update(content.getBytes(Charset.forName(charset)));
            return Base64.getEncoder().encodeToString(signature.sign());
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot sign with this private key", e);
        }
    }

    /** Whether the Base64 signature of the content verifies with the Base64 X.509 public key. */
    public static boolean rsaCheckSign(String content, String sign, String publicKey, String charset) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(publicKey))));
            signature.update(content.getBytes(Charset.forName(charset)));
            return signature.verify(Base64.getMimeDecoder().decode(sign));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
