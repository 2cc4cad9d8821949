package com.ixdeto.message.enums;

/** Stand-in for the message system's publish kinds (which SMS channel a message takes). */
public enum PublishTypeEnum {
    IDENTIFYING_CODE, MARKETING, MEMBER_NOTIFY, TRANS_NOTIFY, INTERNATIONAL
}
