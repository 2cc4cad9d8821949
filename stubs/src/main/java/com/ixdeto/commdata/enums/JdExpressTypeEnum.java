package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the JD delivery speeds. */
public enum JdExpressTypeEnum {

    PREFERENTIAL_TO_SEND(1, "特惠送"),
    EXPRESS_TO_SEND(2, "特快送");

    private final Integer code;
    private final String name;

    JdExpressTypeEnum(Integer code, String name) {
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
