package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: how a member is addressed. */
public enum Title implements HasIdGetter.HasIntIdGetter, HasName {

    UNKNOWN(0, "未知"),
    MR(1, "先生"),
    MS(2, "女士"),
    MISS(3, "小姐");

    public final int id;
    public final String name;

    Title(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
