/*
 * Holds the fixed values for the payment status lookups, grouped into nested interfaces: channel
 * codes, WeChat Pay merchant settings for app and PC, the WeChat query endpoint, three Alipay
 * account settings (regular, BLA, overseas), the Alipay gateway addresses and the payment type
 * codes. PayStatusQueryUtil compares channels against CHANNEL_TYPE and passes PAYMENT_TYPE codes
 * to AliPayUtil.
 */
package com.ixdeto.pegasus.service.operation.pay;

public class PayThirdConstants {
	
	/**
	 * Values compared with the channelType and payType arguments of PayStatusQueryUtil.
	 */
	public interface CHANNEL_TYPE{
		/** 渠道类型 1.APP */
		public static final int APP = 1;
		/** 渠道类型 2.pc */
		public static final int PC = 2;
		/** 渠道类型 3.终端(机器)*/
		public static final int IPOS = 3;
	}
	
	/**
	 * app_id, mch_id and key together identify one WeChat Pay merchant account.
	 */
	public interface WEI_XIN_PAY_CONFIG_APP{
		/** 微信查询配置 */
		public static final String app_id = "YOUR_WEIXIN_APP_APP_ID";
		public static final String mch_id = "YOUR_WEIXIN_APP_MCH_ID";
		public static final String key = "YOUR_WEIXIN_APP_KEY";
		
	}
	
	public interface WEI_XIN_PAY_CONFIG_PC{
		/** 微信查询配置 */
		public static final String app_id = "YOUR_WEIXIN_PC_APP_ID";
		public static final String mch_id = "YOUR_WEIXIN_PC_MCH_ID";
		public static final String key = "YOUR_WEIXIN_PC_KEY";
	}
	
	public interface WEI_XIN_PAY_URL{
		/** 微信查询配置 */
		public static final String search_url = "https://api.mch.weixin.qq.com/pay/orderquery";
	}
	
	/**
	 * The three Alipay sets share the service name, utf-8 charset and MD5 signing and differ only
	 * in partner and key.
	 */
	public interface Ali_PAY_CONFIG_BLA{
		/** 支付宝 */
		public static final String service = "single_trade_query";
		public static final String partner = "YOUR_ALIPAY_BLA_PARTNER_ID";
		public static final String key = "YOUR_ALIPAY_BLA_KEY";
		public static final String _input_charset = "utf-8";
		public static final String sign_type = "MD5";
	}
	public interface OVER_SEA_ALI_PAY_CONFIG{
		/** 国际 支付宝 */
		public static final String service = "single_trade_query";
		public static final String partner = "YOUR_ALIPAY_OVERSEA_PARTNER_ID";
		public static final String key = "YOUR_ALIPAY_OVERSEA_KEY";
		public static final String _input_charset = "utf-8";
		public static final String sign_type = "MD5";
	}
	
	public interface Ali_PAY_CONFIG{
		/** 支付宝 */
		public static final String service = "single_trade_query";
		public static final String partner = "YOUR_ALIPAY_PARTNER_ID";
		public static final String key = "YOUR_ALIPAY_KEY";
		public static final String _input_charset = "utf-8";
		public static final String sign_type = "MD5";
	}
	
	/**
	 * Each address ends with "?" so query parameters can be appended directly.
	 */
	public interface Ali_PAY_URL{
		/** 支付宝 */
		public static final String url = "https://mapi.alipay.com/gateway.do?";
		public static final String url_bla = "https://openapi.alipay.com/gateway.do?";
	}
	
	/**
	 * Codes 1 to 4 match the type literals PayStatusQueryUtil passes to convertPayStatusVO and
	 * stores as payType.
	 */
	public interface PAYMENT_TYPE{
		/** 支付宝 类型*/
		/**1.微信*/
		public static final int WEI_XIN = 1;
		/**2.支付宝*/
		public static final int ALI_PAY = 2;
		/**3.国际支付宝*/
		public static final int OVER_SEA_ALI_PAY = 3;
		/**4.BLA支付宝*/
		public static final int BLA_ALI_PAY = 4;
	}

}
