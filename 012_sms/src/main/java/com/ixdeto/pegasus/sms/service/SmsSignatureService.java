/*
 * Service contract for looking up an SMS signature by its code.
 */
package com.ixdeto.pegasus.sms.service;

import com.ixdeto.pegasus.sms.model.SmsSignature;

public interface SmsSignatureService {

	SmsSignature getSmsSignatureByCode(String code);
}
