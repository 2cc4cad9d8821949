package com.ixdeto.pegasus.service.operation.enums;

/**
 * Cross-border package types: the code is the package's crossBorderFlag (0 is a domestic package).
 */
public enum HaiTaoPackageTypeEnum {
    SZEMTDT(1, "深圳E码头代推"),
    SZEMTZY(2, "深圳E码头自营"),
    SHWS(3, "上海威盛"),
    BJWS(4, "北京威盛"),
    GZGJ(5, "广州高捷"),
    OTHER(6, "其他");

    private final Integer code;
    private final String name;

    HaiTaoPackageTypeEnum(Integer code, String name) {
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
