package com.ixdeto.common.enums;

/** Stand-in for the shop's common library: a yes/no flag stored as 1/0. */
public enum YesOrNoEnum {

    YES(1),
    NO(0);

    private final Integer code;

    YesOrNoEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
