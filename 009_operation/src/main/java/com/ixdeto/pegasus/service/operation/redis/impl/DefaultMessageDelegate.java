/*
 * Redis message listener that reads each message body as an underscore-separated key and drives
 * label jobs from it. LABEL_RUN_<id> starts the label and LABEL_END_<id> stops it with the
 * COMPLETE status. Bodies with any other first part are ignored.
 */
package com.ixdeto.pegasus.service.operation.redis.impl;

import com.ixdeto.pegasus.service.operation.enums.OpLabelStatusEnum;
import com.ixdeto.pegasus.service.operation.service.OpLabelService;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.connection.MessageListener;

public class DefaultMessageDelegate implements MessageListener {
	
	public static Logger logger = LogManager.getLogger(DefaultMessageDelegate.class);
	
	@Autowired
    private OpLabelService opLabelService;

	@Override
	public void onMessage(Message message, byte[] pattern) {
		// Example: the body LABEL_RUN_42 splits into LABEL, RUN and 42, so runLabel(42) is called.
		String key =  message.toString();
        String[] keyArray = key.split("_");
        if (keyArray[0].equals("LABEL")) {
            if (keyArray[1].equals("RUN")){
                // Any exception from runLabel, including a non-numeric id in Integer.valueOf, is
                // printed and swallowed here. The END branch has no such catch, so its exceptions
                // reach the caller.
                try {
                    opLabelService.runLabel(Integer.valueOf(keyArray[2]));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (keyArray[1].equals("END")){
                opLabelService.stopLabel(Integer.valueOf(keyArray[2]), OpLabelStatusEnum.COMPLETE.getValue());
            }
        }
	}
}
