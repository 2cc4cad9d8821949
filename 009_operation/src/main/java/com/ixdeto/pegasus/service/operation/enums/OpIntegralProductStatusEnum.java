/*
 * Lifecycle states of points-mall products, each an integer value with a Chinese description: void
 * at -1, then initial, pending online, online and offline at 1 to 4. getDesc maps a value to its
 * description. getAllTypes returns a fresh mutable copy of the read-only ALL list, in declaration
 * order.
 */
package com.ixdeto.pegasus.service.operation.enums;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpIntegralProductStatusEnum {

    OBSOLETE(-1 , "已作废"),

    INITIALSTATE(1 , "初始态"),

    STAYONLINE(2 , "待上线"),

    ONLINE(3 , "已上线"),

    DOWNLINE(4 , "已下线");

    private Integer value;

    private String desc;

    public static final List<OpIntegralProductStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    private OpIntegralProductStatusEnum(int value , String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static String getDesc(int index) {
        for (OpIntegralProductStatusEnum c : OpIntegralProductStatusEnum.values()) {
            // The Integer value is unboxed for the == comparison, so the match is numeric. A value
            // with no constant, such as 0, ends the loop and returns null.
            if (c.getValue() == index) {
                return c.getDesc();
            }
        }
        return null;
    }

    public static List<OpIntegralProductStatusEnum> getAllTypes() {
        List<OpIntegralProductStatusEnum> list = Lists.newArrayList();
        for(OpIntegralProductStatusEnum item : ALL) {
            list.add(item);
        }
        return list;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
