package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: the ways an order is paid. */
public enum PaymentType implements HasIdGetter.HasIntIdGetter, HasName {

    ALIPAY(1, "支付宝"),
    WEIXIN(2, "微信支付"),
    YCK(3, "预存款");

    public final int id;
    public final String name;

    PaymentType(int id, String name) {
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
