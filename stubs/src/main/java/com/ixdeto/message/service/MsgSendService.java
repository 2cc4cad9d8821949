package com.ixdeto.message.service;

import com.ixdeto.message.vo.MsgSingleVo;

import java.util.List;

/** Stand-in for the message system's send service (SMS, in-app and push messages). */
public interface MsgSendService extends IMessageSendService {

    void sendInterfaceVO(List<MsgSingleVo> messages);
}
