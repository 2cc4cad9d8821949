package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the result codes of a JD waybill request. */
public enum JdkdReceiveOrderResultCodeEnum {

    SUCCEED(100, "成功"),
    FAILED(101, "失败");

    private final Integer code;
    private final String name;

    JdkdReceiveOrderResultCodeEnum(Integer code, String name) {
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
