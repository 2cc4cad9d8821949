/*
 * MyBatis mapper for SMS send logs: inserts one log and lists the logs matching a condition object
 * bound under the name cond.
 */
package com.ixdeto.pegasus.sms.dao;

import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.model.SmsSendLog;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface SmsSendLogMapper {
    
    Integer addSmsSendLog(SmsSendLog smsLog);
    
    List<SmsSendLog> findSmsLogByParams(@Param("cond") SmsSendLogCond cond);
}
