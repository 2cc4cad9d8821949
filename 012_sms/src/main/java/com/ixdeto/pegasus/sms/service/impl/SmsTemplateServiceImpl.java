/*
 * Spring bean named smsTemplateService that forwards each template lookup by code to the MyBatis
 * mapper, with no caching, no checks and no change to the code or the result.
 */
package com.ixdeto.pegasus.sms.service.impl;

import com.ixdeto.pegasus.sms.dao.SmsTemplateMapper;
import com.ixdeto.pegasus.sms.model.SmsTemplate;
import com.ixdeto.pegasus.sms.service.SmsTemplateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("smsTemplateService")
public class SmsTemplateServiceImpl implements SmsTemplateService {

	@Autowired
	private SmsTemplateMapper smsTemplateMapper;

	@Override
	public SmsTemplate getSmsTemplateByCode(String code) {
		return smsTemplateMapper.getSmsTemplateByCode(code);
	}
}
