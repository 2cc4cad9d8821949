/*
 * Service contract for storing SMS send logs, either directly or built from a send result, and for
 * querying them by condition.
 */
package com.ixdeto.pegasus.sms.service;

import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.model.SmsSendLog;

import java.util.List;

public interface SmsSendLogService {

	Integer addSmsSendLog(SmsSendLog smsLog);
	
	Integer addSmsResult(SmsResult smsResult);
	
	List<SmsSendLog> findSmsLogByParams(SmsSendLogCond cond);
}
