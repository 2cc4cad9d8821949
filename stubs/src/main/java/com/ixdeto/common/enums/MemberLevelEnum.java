package com.ixdeto.common.enums;

import com.ixdeto.support.enums.MemberLevel;

import java.math.BigDecimal;

/** Stand-in for the shop's common library: the member levels, the same as com.ixdeto.support.enums.MemberLevel. */
public enum MemberLevelEnum {

    NORMAL(MemberLevel.NORMAL),
    VIP(MemberLevel.VIP),
    VIP2(MemberLevel.VIP2),
    VIP3(MemberLevel.VIP3),
    VIP4(MemberLevel.VIP4);

    private final MemberLevel level;

    MemberLevelEnum(MemberLevel level) {
        this.level = level;
    }

    public Integer getCode() {
        return level.getId();
    }

    public String getName() {
        return level.getName();
    }

    public BigDecimal getLevelAmountCondition() {
        return level.getLevelAmountCondition();
    }

    /** The level of the code, or null for an unknown code. */
    public static MemberLevelEnum getEnumByCode(Integer code) {
        for (MemberLevelEnum e : values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        return null;
    }
}
