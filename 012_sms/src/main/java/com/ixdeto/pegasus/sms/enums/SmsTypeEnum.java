/*
 * Lists three SMS kinds: IDENTIFYING_CODE, INTERNATIONAL and MARKETING.
 */
package com.ixdeto.pegasus.sms.enums;

public enum SmsTypeEnum {
    IDENTIFYING_CODE, INTERNATIONAL, MARKETING;
}
