/*
 * Holds two kinds of values: literal constants fixed in the code, and settings looked up through a
 * PropertyConfigurer bean during static initialization.
 */
package com.ixdeto.pegasus.component.adaptor.payment.config;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;
import com.ixdeto.pegasus.component.support.config.PropertyConfigurer;

/**
 * Alipay's gateways, accounts and keys, read once from the settings (alipay.*) when the class
 * loads.
 */
public class AlipayConfig {

	/**
	 * Declared above the setting fields because static initializers run top to bottom and each of
	 * those fields reads it.
	 */
	private static final PropertyConfigurer configurer = ComponentServiceLoader.getBean(PropertyConfigurer.class);

	/**
	 * These literal constants are inlined into callers at compile time, so reading them does not
	 * initialize the class. Touching any field below runs the bean lookup and every setting lookup
	 * at once.
	 */
	public static final String CHARSET = "utf-8";
	public static final String RSA_SIGN_TYPE = "RSA";
	public static final String MD5_SIGN_TYPE = "MD5";
	public static final String VERSION = "1.0";

	public static final String MOBILE_PAY_SERVICE = "mobile.securitypay.pay"; // 移动支付
	public static final String DIRECT_PAY_SERVICE = "create_direct_pay_by_user"; // 即时到账
	public static final String TRADE_QUERY_METHOD = "alipay.trade.query"; // 交易查询

	public static final String API_1_0 = configurer.getProperty("alipay.api_1_0");
	public static final String API_2_0 = configurer.getProperty("alipay.api_2_0");

	public static final String APP_ID = configurer.getProperty("alipay.app_id");
	public static final String PARTNER = configurer.getProperty("alipay.partner");
	public static final String MD5_KEY = configurer.getProperty("alipay.md5_key");
	public static final String PRIVATE_KEY = configurer.getProperty("alipay.private_key");
	public static final String ALIPAY_PUBLIC_KEY = configurer.getProperty("alipay.public_key");

	public static final String CROSS_BORDER_PARTNER = configurer.getProperty("alipay.cross_border.partner");
	public static final String CROSS_BORDER_MD5_KEY = configurer.getProperty("alipay.cross_border.md5_key");
	public static final String CROSS_BORDER_PRIVATE_KEY = configurer.getProperty("alipay.cross_border.private_key");

}
