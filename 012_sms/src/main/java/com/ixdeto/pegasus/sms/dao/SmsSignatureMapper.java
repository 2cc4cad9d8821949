/*
 * MyBatis mapper that loads one SMS signature record by its code.
 */
package com.ixdeto.pegasus.sms.dao;

import com.ixdeto.pegasus.sms.model.SmsSignature;

public interface SmsSignatureMapper {

    SmsSignature getSmsSignatureByCode(String code);
}
