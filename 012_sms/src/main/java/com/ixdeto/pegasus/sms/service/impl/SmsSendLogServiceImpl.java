/*
 * Spring service that writes send logs through the log mapper and, when listing them, adds to each
 * log a reason text fetched through the status mapper. addSmsResult turns a result into a log and
 * reuses addSmsSendLog, so both insert paths end in the same mapper call.
 */
package com.ixdeto.pegasus.sms.service.impl;

import com.ixdeto.pegasus.sms.cond.SmsSendLogCond;
import com.ixdeto.pegasus.sms.dao.SmsSendLogMapper;
import com.ixdeto.pegasus.sms.dao.SmsSendLogStatusMapper;
import com.ixdeto.pegasus.sms.model.SmsResult;
import com.ixdeto.pegasus.sms.model.SmsSendLog;
import com.ixdeto.pegasus.sms.model.SmsSendLogStatus;
import com.ixdeto.pegasus.sms.model.SmsSendLogStatusExample;
import com.ixdeto.pegasus.sms.service.SmsSendLogService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("smsSendLogService")
public class SmsSendLogServiceImpl implements SmsSendLogService {

    @Autowired
    private SmsSendLogMapper sendLogMapper;
    
    @Autowired
    private SmsSendLogStatusMapper smsSendLogStatusMapper;
    
    @Override
    public Integer addSmsSendLog(SmsSendLog smsLog) {
        return sendLogMapper.addSmsSendLog(smsLog);
    }
    
    @Override
    public Integer addSmsResult(SmsResult smsResult) {
    	SmsSendLog smsSendLog = new SmsSendLog(smsResult);
    	return addSmsSendLog(smsSendLog);
    }

    @Override
    public List<SmsSendLog> findSmsLogByParams(SmsSendLogCond cond) {
        // Changes the caller's own condition: an end of day D becomes D plus one day, so passing
        // the same cond object again shifts it again. A null end is passed through unchanged.
        if (cond.getCreateTimeEnd() != null) {
            cond.setCreateTimeEnd(DateUtils.addDays(cond.getCreateTimeEnd(), 1));
        }

        List<SmsSendLog> logList = sendLogMapper.findSmsLogByParams(cond);
        
        if (!CollectionUtils.isEmpty(logList)) {
            for (SmsSendLog smsLog : logList) {
            	// Logs with no send status, or with a code that matches no status row, get an
            	// empty reason.
            	String reason = "";
            	
            	if (!StringUtils.isEmpty(smsLog.getSendStatus())) {
            		// Runs one status query for each log that has a code. If several rows share
            		// the code, the reason from the first returned row is used.
            		SmsSendLogStatusExample example = new SmsSendLogStatusExample();
                	example.createCriteria().andCodeEqualTo(smsLog.getSendStatus());

                	List<SmsSendLogStatus> status = smsSendLogStatusMapper.selectByExample(example);
                	if (!CollectionUtils.isEmpty(status)) {
                		reason = status.get(0).getReason();
                	}
            	}
            	smsLog.setSendStatusReason(reason);
            }
        }

        return logList;
    }
}
