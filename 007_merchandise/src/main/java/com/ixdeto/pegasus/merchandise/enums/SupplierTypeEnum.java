/*
 * Maps supplier type codes 1 to 3 to labels, with a lookup from code to label and a read-only list
 * of the three types.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum SupplierTypeEnum {
    DISTRIBUTOR(1, "分销商"),
    BRAND_SIDE(2, "品牌方"),
    FACTORY(3, "工厂"),
    ;
    public final Integer status;
    public final String desc;

    SupplierTypeEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Matches on the type code held in the status field, so getDesc(3) returns the FACTORY label
     * and getDesc(0) returns null.
     */
    public static String getDesc(int status) {
        for (SupplierTypeEnum c : SupplierTypeEnum.values()) {
            if (c.getStatus() == status) {
                return c.desc;
            }
        }
        return null;
    }

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public static final List<SupplierTypeEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
}
