package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the status codes of the JD logistics API. */
public enum JdwlResponseStatusEnum {

    SUCCEED(0, "成功"),
    FAILED(1, "失败");

    private final Integer code;
    private final String name;

    JdwlResponseStatusEnum(Integer code, String name) {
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
