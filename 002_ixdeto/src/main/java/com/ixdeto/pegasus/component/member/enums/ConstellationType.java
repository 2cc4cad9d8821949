/*
 * Gives each constellation value an Integer code and a display name. Generic code typed on
 * HasIntIdGetter and HasName reads them through getId and getName. UNKNOWN, with code 0, is the
 * only constant.
 */
package com.ixdeto.pegasus.component.member.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 会员星座。
 */
public enum ConstellationType implements HasIdGetter.HasIntIdGetter, HasName {
    UNKNOWN(0, "未知");

    public final Integer code;
    public final String name;

    ConstellationType(Integer code, String name) {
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
