package com.ixdeto.common.enums;

/** Stand-in for the shop's common library: the way an order came in. */
public enum AccessWayEnum {

    UNKNOWN(0, "未知"),
    PC(1, "PC"),
    APP(2, "APP"),
    WAP(3, "WAP"),
    OFFLINE(4, "线下门店"),
    APPLET(5, "小程序");

    private final Integer code;
    private final String name;

    AccessWayEnum(Integer code, String name) {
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
