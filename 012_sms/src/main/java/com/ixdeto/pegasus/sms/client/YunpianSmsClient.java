package com.ixdeto.pegasus.sms.client;

import com.ixdeto.pegasus.sms.model.SmsResult;

/**
 * Redeclares the single send only to document it and adds no methods.
 */
public interface YunpianSmsClient extends SmsClient {

	/**
	 * 发送短信<发送方式：单一发送（单一账号、单一密码）>
	 * @param phone 立即下发的手机号码
	 * @param content 短信内容
	 * @return
	 */
	@Override
	SmsResult sendMessage(String phone, String content);
}
