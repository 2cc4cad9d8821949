package com.ixdeto.message.service;

import com.ixdeto.message.vo.SingleSmsTemplateVO;

import java.util.List;

/** Stand-in for the message system's templated SMS service. */
public interface IMessageSendService {

    void sendInterfaceVOTemplate(List<SingleSmsTemplateVO> messages);
}
