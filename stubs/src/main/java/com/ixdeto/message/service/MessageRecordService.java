package com.ixdeto.message.service;

import com.ixdeto.message.cond.MessageRecordCond;
import com.ixdeto.message.vo.MessageRecordVO;
import com.ixdeto.message.vo.Pagination;

/** Stand-in for the message system's record of sent messages. */
public interface MessageRecordService {

    Pagination<MessageRecordVO> findMessageRecordVOByCondPage(MessageRecordCond cond);
}
