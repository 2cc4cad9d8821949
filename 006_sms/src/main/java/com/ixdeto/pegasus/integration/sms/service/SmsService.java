/*
 * Declares the SMS operations: sending a message described by an SmsVO, and querying send-log
 * records.
 */
package com.ixdeto.pegasus.integration.sms.service;

import com.ixdeto.pegasus.integration.sms.SmsVO;
import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.model.SmsSendLog;

import java.util.List;

public interface SmsService {
		
	/**
	 * 短信发送接口
	 * @param vo
	 */
	boolean send(SmsVO vo);
	
	/**
	 * Returns the send-log records that match the given condition object.
	 */
	List<SmsSendLog> checkSendLog(SmsSendLogCond cond);

}
