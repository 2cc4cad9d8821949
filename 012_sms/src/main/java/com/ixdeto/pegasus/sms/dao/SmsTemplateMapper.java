/*
 * MyBatis mapper that loads one SMS template record by its code.
 */
package com.ixdeto.pegasus.sms.dao;

import com.ixdeto.pegasus.sms.model.SmsTemplate;

public interface SmsTemplateMapper {
    
    SmsTemplate getSmsTemplateByCode(String code);
}
