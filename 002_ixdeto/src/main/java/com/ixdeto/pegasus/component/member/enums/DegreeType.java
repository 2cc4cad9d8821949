/*
 * Gives each degree value an Integer code and a display name. These are read through the
 * HasIntIdGetter and HasName methods. OTHER, with code 0, is the only constant.
 */
package com.ixdeto.pegasus.component.member.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 会员学历。
 */
public enum DegreeType implements HasIdGetter.HasIntIdGetter, HasName {
    OTHER(0, "其他");

    public final Integer code;
    public final String name;

    DegreeType(Integer code, String name) {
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
