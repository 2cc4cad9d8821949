package com.ixdeto.pegasus.integration.email;

import com.ixdeto.message.service.EmailSendService;
import com.ixdeto.pegasus.integration.email.vo.EmailVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Sends mail through the message system. getInstance() answers at once; a context that declares
 * this class as a bean (factory-method getInstance) fills in the mail service.
 */
public class EmailUtil {

    private static final Logger log = LoggerFactory.getLogger(EmailUtil.class);

    private static final EmailUtil instance = new EmailUtil();

    @Autowired
    private EmailSendService emailSendService;

    public static EmailUtil getInstance() {
        return instance;
    }

    /**
     * The message system's answer; false also when the mail could not be handed to it.
     */
    public boolean send(EmailVO email) {
        try {
            return emailSendService.send(email);
        } catch (RuntimeException e) {
            log.error("mail [" + email.getSubject() + "] not sent", e);
            return false;
        }
    }
}
