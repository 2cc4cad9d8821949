package com.ixdeto.commdata.enums;

/** Stand-in for the shop's common-data system: the kinds of goods a JD crowd-sourced delivery carries. */
public enum JdwlGoodsTypeEnum {

    ORDINARY(1, "普通商品"),
    FRESH(2, "生鲜"),
    FRAGILE(3, "易碎品");

    private final Integer code;
    private final String name;

    JdwlGoodsTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    /** The name of the code, or null. */
    public static String getNameByCode(Integer code) {
        for (JdwlGoodsTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e.name;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
