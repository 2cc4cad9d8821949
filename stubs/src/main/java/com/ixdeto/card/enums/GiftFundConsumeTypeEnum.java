package com.ixdeto.card.enums;

/** Stand-in for the gift-card system's fund record types. */
public enum GiftFundConsumeTypeEnum {
    CONSUME_ADD(1), RETURNGOODS_DEDUCTION(2);

    private final Integer code;

    GiftFundConsumeTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
