/*
 * Holds WeChat applet and merchant settings, plus the jscode2session endpoint, as public static
 * non-final String fields that callers read directly by class name.
 */
package com.ixdeto.pegasus.component.adaptor.payment.config;

public class WeChatAppletConfig {

    public static String SESSION_KEY_URL = "https://api.weixin.qq.com/sns/jscode2session";
    public static String APP_ID = "YOUR_APPLET_APP_ID"; //小程序ID
    public static String APP_ID2 = "YOUR_OFFICIAL_ACCOUNT_APP_ID"; //服务号/订阅号ID
    public static String MCH_ID = "YOUR_MCH_ID"; //商户号ID
    public static String KEY = "YOUR_MCH_KEY"; //商户KEY
    public static String SECRET = "YOUR_APP_SECRET"; //应用密钥

}
