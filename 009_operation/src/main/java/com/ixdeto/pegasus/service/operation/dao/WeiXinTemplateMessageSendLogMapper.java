/*
 * Declares one MyBatis operation that takes a WeiXinTemplateMessageSendLogVO and returns an int
 * count.
 */
package com.ixdeto.pegasus.service.operation.dao;

import com.ixdeto.pegasus.service.operation.model.WeiXinTemplateMessageSendLogVO;

public interface WeiXinTemplateMessageSendLogMapper {
    int addWeiXinTemplateMessageSendLog(WeiXinTemplateMessageSendLogVO sendLog);

}
