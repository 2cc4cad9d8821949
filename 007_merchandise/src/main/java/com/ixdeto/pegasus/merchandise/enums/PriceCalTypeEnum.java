/*
 * Enumerates the four price calculation types with ids 1 to 4 and labels, also exposed as a
 * read-only list.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 定价计算标准
 */
public enum PriceCalTypeEnum {

    MEMBER_LEVEL(1, "会员折扣"),
    CAMPAIGN(2, "活动"),
    COUPON(3, "优惠券"),
    BIRTHDAY(4, "生日折扣");
    public final Integer id;
    /**
     * This field holds the label. The inherited name() still returns the constant's own name, for
     * example MEMBER_LEVEL.
     */
    public final String name;

    PriceCalTypeEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final List<PriceCalTypeEnum> ALL = Collections
            .unmodifiableList(Arrays.asList(values()));

}
