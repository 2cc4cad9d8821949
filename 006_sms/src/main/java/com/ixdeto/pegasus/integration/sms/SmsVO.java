package com.ixdeto.pegasus.integration.sms;

/**
 * The message that SmsService.send takes.
 */
public class SmsVO {
}
