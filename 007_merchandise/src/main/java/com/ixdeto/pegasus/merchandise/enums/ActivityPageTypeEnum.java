/*
 * Enumerates the kinds of activity page rule, each pairing a fixed int id with a Chinese display
 * label, and lets a stored id be turned back into its constant.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum ActivityPageTypeEnum {

    CATEGORY_ID(1, "分类ID"),
    CROSS_BORDER(2, "海外直邮"),
    CATEGORY_ID_CROSS(3, "分类ID(仅海淘)"),
    BRAND_ID(4, "品牌ID"),
    LABEL_ID(5, "标签ID"),
    ALL_PROD(6, "全部商品"),
    ALL_DISCOUNT(7, "全部折扣"),
    ;

    private final int id;
    private final String name;

    ActivityPageTypeEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in order and returns null for an unknown id such as 0 or 8, so callers must
     * check for null before use.
     */
    public static ActivityPageTypeEnum getById(int id) {
        for (ActivityPageTypeEnum e : values()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    /**
     * Read-only list in declaration order; calling add or set on it throws
     * UnsupportedOperationException.
     */
    public static final List<ActivityPageTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
}
