package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: what a favorite points at. */
public enum FavoriteExtType implements HasIdGetter.HasIntIdGetter, HasName {

    PRODUCT(1, "商品");

    public final int id;
    public final String name;

    FavoriteExtType(int id, String name) {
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
