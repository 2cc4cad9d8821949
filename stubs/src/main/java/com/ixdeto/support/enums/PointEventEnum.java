package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: the events that earn member points. */
public enum PointEventEnum implements HasIdGetter.HasIntIdGetter, HasName {

    PERFECT(1, "完善资料");

    public final int id;
    public final String name;

    PointEventEnum(int id, String name) {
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
