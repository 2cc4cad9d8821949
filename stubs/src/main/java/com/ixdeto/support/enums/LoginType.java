package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: the ways a member logs in. */
public enum LoginType implements HasIdGetter.HasIntIdGetter, HasName {

    MOBILE(1, "手机"),
    EMAIL(2, "邮箱"),
    WEIXIN(3, "微信"),
    WEIBO(4, "微博"),
    QQ(5, "QQ"),
    WEIXIN_APP(6, "微信APP");

    public final int id;
    public final String name;

    LoginType(int id, String name) {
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
