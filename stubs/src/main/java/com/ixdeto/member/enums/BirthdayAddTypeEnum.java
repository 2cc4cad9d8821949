package com.ixdeto.member.enums;

/** Stand-in for the shop's member system: who entered a member's birthday. */
public enum BirthdayAddTypeEnum {

    MEMBER(1),
    SCM(2);

    private final Integer code;

    BirthdayAddTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
