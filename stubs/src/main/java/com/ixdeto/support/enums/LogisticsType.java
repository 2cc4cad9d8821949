package com.ixdeto.support.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/** Stand-in for the shop's support library: the express companies, with the ids of the warehouse's express types. */
public enum LogisticsType implements HasIdGetter.HasIntIdGetter, HasName {

    SHOP(1, "店送"),
    FEDEX(2, "联邦"),
    SF_AIR(3, "顺丰(空运)"),
    SF_LAND(4, "顺丰(陆运)"),
    YTO(5, "圆通"),
    DEPPON(6, "德邦"),
    SELF(8, "自送"),
    ZT(9, "自提"),
    EXFRESH(10, "安鲜达"),
    SF_COLD_CHAIN(12, "顺丰(冷链)");

    public final int id;
    public final String name;

    LogisticsType(int id, String name) {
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
