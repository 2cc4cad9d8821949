/*
 * Maps the two member states to Integer codes and names, read through getId and getName. The codes
 * differ from the ordinals: VALID is declared first but has code 1. Store and look up states by
 * code, never by ordinal().
 */
package com.ixdeto.pegasus.component.member.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 会员状态：1 为有效。
 */
public enum Status implements HasIdGetter.HasIntIdGetter, HasName {
    VALID(1, "有效"),
    INVALID(0, "无效");

    public final Integer code;
    public final String name;

    Status(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public Integer getId() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }
}
