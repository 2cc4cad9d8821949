package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: the kinds of an order price. */
public enum PriceType implements HasIdGetter.HasIntIdGetter, HasName {

    SALES(1, "销售价"),
    CAMPAIGN(2, "活动价");

    public final int id;
    public final String name;

    PriceType(int id, String name) {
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
