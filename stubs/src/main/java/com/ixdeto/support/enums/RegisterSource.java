package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: where a member registered. */
public enum RegisterSource implements HasIdGetter.HasIntIdGetter, HasName {

    PC(1, "PC"),
    APP(2, "APP"),
    WEIXIN(3, "微信"),
    WEIBO(4, "微博"),
    QQ(5, "QQ"),
    WEIXIN_APP(6, "微信APP");

    public final int id;
    public final String name;

    RegisterSource(int id, String name) {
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
