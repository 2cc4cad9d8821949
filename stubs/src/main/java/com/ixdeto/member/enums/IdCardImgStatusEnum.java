package com.ixdeto.member.enums;

/** Stand-in for the shop's member system: the check state of identity card photos. */
public enum IdCardImgStatusEnum {

    UNKNOWN(0),
    SUCCESS(1),
    FAIL(2);

    private final Integer code;

    IdCardImgStatusEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
