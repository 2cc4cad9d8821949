package com.ixdeto.member.enums;

/** Stand-in for the shop's member system: the ways a member logs in, with the ids of com.ixdeto.support.enums.LoginType. */
public enum LoginTypeEnum {

    MOBILE(1),
    EMAIL(2),
    WEIXIN(3),
    WEIBO(4),
    QQ(5),
    WEIXIN_APP(6);

    private final Integer code;

    LoginTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /** The type of the code, or null. */
    public static LoginTypeEnum getEnumByCode(int code) {
        for (LoginTypeEnum e : values()) {
            if (e.code == code) {
                return e;
            }
        }
        return null;
    }
}
