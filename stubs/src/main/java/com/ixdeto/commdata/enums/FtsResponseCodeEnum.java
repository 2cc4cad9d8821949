package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the answer codes of the flash-delivery API. */
public enum FtsResponseCodeEnum {

    RESPONSE_CODE_200(200, "成功"),
    RESPONSE_CODE_400(400, "请求有误"),
    RESPONSE_CODE_404(404, "订单不存在");

    private final Integer code;
    private final String name;

    FtsResponseCodeEnum(Integer code, String name) {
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
