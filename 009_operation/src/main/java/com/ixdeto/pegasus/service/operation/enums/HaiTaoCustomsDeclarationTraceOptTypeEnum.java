package com.ixdeto.pegasus.service.operation.enums;

/**
 * Kinds of customs declaration trace (OpHaitaoCustomsDeclarationTrace.optType); the detailed
 * steps are in HaiTaoCustomsDeclarationTraceOptTypeDetailEnum.
 */
public enum HaiTaoCustomsDeclarationTraceOptTypeEnum {
    PUSH_TYPE_AGENT(1, "推代理"),
    PUSH_TYPE_PAYMENT(2, "推支付"),
    PUSH_TYPE_CUSTOMS(3, "推海关"),
    RECEIPT_PROCESS(4, "回执处理");

    private final Integer code;
    private final String name;

    HaiTaoCustomsDeclarationTraceOptTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown code yields an empty string.
     */
    public static String getNameByCode(Integer code) {
        for (HaiTaoCustomsDeclarationTraceOptTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return "";
    }
}
