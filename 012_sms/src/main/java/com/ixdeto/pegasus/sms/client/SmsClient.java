package com.ixdeto.pegasus.sms.client;

import com.ixdeto.pegasus.sms.enums.SmsTypeEnum;
import com.ixdeto.pegasus.sms.model.SmsPlatform;
import com.ixdeto.pegasus.sms.model.SmsResult;

import java.util.List;

/**
 * The four-argument send receives countryNumber as digits without "+". When it is empty, the
 * facade has already put the signature into the content.
 */
public interface SmsClient {
	
	SmsPlatform getPlatform();
	
	/**
	 * 发送短信<发送方式：单一发送（单一账号、单一密码）>
	 * @param phone 手机号码
	 * @param content 短信内容
	 * @return
	 */
	SmsResult sendMessage(String phone, String content);
	
	/**
	 * <发送方式：群发>
	 * @param phoneList 手机号码列表
	 * @param content 短信内容
	 * @return
	 */
	SmsResult sendMessage(List<String> phoneList, String content);
	
	/**
	 * 
	 * @param phoneList 手机号码列表
	 * @param content 短信内容
	 * @param countryNumber 国家代码（手机区号 + 88 等价于 +88）（不含+）
	 * @param type 短信类型
	 * @return
	 */
	SmsResult sendMessage(List<String> phoneList, String content, String countryNumber, SmsTypeEnum type);
}
