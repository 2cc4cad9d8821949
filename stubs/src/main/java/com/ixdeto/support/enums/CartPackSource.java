package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: where a cart line came from. */
public enum CartPackSource implements HasIdGetter.HasIntIdGetter, HasName {

    RAW(1, "原价"),
    GIFT(2, "赠品"),
    CHEAPEN_OTHER(3, "换购"),
    ADDIBLE(4, "加价购"),
    BENEFIT(5, "权益"),
    INTEREST(6, "免邮权益");

    public final Integer id;
    public final String name;

    CartPackSource(int id, String name) {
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
