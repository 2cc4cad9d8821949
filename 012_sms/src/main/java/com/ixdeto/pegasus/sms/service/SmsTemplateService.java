/*
 * Service contract for looking up an SMS template by its code.
 */
package com.ixdeto.pegasus.sms.service;

import com.ixdeto.pegasus.sms.model.SmsTemplate;

public interface SmsTemplateService {

	SmsTemplate getSmsTemplateByCode(String code);
}
