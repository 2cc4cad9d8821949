/*
 * Gives each gender value an Integer code and a display name. These are read through the
 * HasIntIdGetter and HasName methods. SECRET, with code 0, is the only constant.
 */
package com.ixdeto.pegasus.component.member.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 会员性别。
 */
public enum Gender implements HasIdGetter.HasIntIdGetter, HasName {
    SECRET(0, "保密");

    public final Integer code;
    public final String name;

    Gender(Integer code, String name) {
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
