/*
 * Spring bean named smsSignatureService that forwards each signature lookup by code to the MyBatis
 * mapper, with no caching, no checks and no change to the code or the result.
 */
package com.ixdeto.pegasus.sms.service.impl;

import com.ixdeto.pegasus.sms.dao.SmsSignatureMapper;
import com.ixdeto.pegasus.sms.model.SmsSignature;
import com.ixdeto.pegasus.sms.service.SmsSignatureService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("smsSignatureService")
public class SmsSignatureServiceImpl implements SmsSignatureService {

	@Autowired
	private SmsSignatureMapper signatureMapper;

	@Override
	public SmsSignature getSmsSignatureByCode(String code) {
		return signatureMapper.getSmsSignatureByCode(code);
	}
}
