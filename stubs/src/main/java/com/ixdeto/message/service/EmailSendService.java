package com.ixdeto.message.service;

import com.ixdeto.message.vo.EmailVO;

/** Stand-in for the message system's e-mail service. */
public interface EmailSendService {

    boolean send(EmailVO email);

    boolean send(String subject, String content, String toAddress);
}
