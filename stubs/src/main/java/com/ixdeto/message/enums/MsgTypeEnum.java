package com.ixdeto.message.enums;

/** Stand-in for the message system's message kinds. */
public enum MsgTypeEnum {
    SmsMsg(1, "短信"), ItnMsg(2, "站内信"), PushMsg(3, "推送");

    private final Integer code;
    private final String name;

    MsgTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
