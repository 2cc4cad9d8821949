/*
 * Entry channels a request can come from, each with an int id and a display name. They are
 * resolved singly by id or as a set from a bit mask where each channel's bit position equals its
 * id.
 */
package com.ixdeto.pegasus.component.util;

import com.google.common.collect.Lists;
import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * 入口方式类型
 *
 */
public enum AccessWay implements
        //@formatter:off
        HasIdGetter.HasIntIdGetter
        , HasName
//@formatter:on
{

    //@formatter:off

    UNKNOWN(0, "未知"),
    PC(1, "PC"),
    APP(2, "APP"),
    WAP(3, "WAP"),
    OFFLINE(4, "线下门店"),

    //@formatter:on

    ;

    /**
     * 全部
     */
    public static final Collection<AccessWay> ALL = Collections.unmodifiableCollection(Arrays.asList(AccessWay.values()));

    public final int id;
    public final String name;

    AccessWay(final int id, final String name) {
        this.id = id;
        this.name = name;
    }

    @Override public Integer getId() {
        return this.id;
    }

    @Override public String getName() {
        return this.name;
    }

    /**
     * 根据 ID 获取枚举
     *
     * @param id ID
     * @return 枚举
     */
    public static AccessWay valueOf(final int id) {
        // Linear scan over the constants. An unmatched id returns UNKNOWN rather than null or an
        // exception.
        for (final AccessWay accessWay : AccessWay.values()) {
            if (accessWay.getId() == id) {
                return accessWay;
            }
        }
        return UNKNOWN;
    }

    /**
     * 获取位编码对应的多个枚举
     *
     * @param bits 位编码
     * @return 枚举
     */
    public static Collection<AccessWay> valuesOf(final int bits) {
        final Collection<AccessWay> rt = Lists.newArrayList();
        for (final AccessWay accessWay : AccessWay.values()) {
            final int id = accessWay.getId();
            // Bit n of the mask selects the constant whose id is n. For example, bits = 6 (binary
            // 110) sets bits 1 and 2 and yields [PC, APP]. Bit 0 selects UNKNOWN, and results
            // follow declaration order.
            if ((bits & (1 << id)) != 0) {
                rt.add(accessWay);
            }
        }
        return rt;
    }

}
