/*
 * Maps the integer validity codes 0, 1 and 2 to fixed display labels. getDesc turns a stored code
 * back into its label, and ALL holds the three constants in declaration order as a read-only list.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum CopywriterValidStatusEnum {
    PENDING_EFFECT(0, "待生效"),
    ALREADY_IN_FORCE(1, "已生效"),
    Expired(2, "已失效");
    public final Integer status;
    public final String desc;

    CopywriterValidStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;

    }

    /**
     * Each constant's code is unboxed before the comparison, so getDesc(2) returns the label of
     * Expired. A code outside 0 to 2, such as 3, returns null.
     */
    public static String getDesc(int status) {
        for (CopywriterValidStatusEnum c : CopywriterValidStatusEnum.values()) {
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

    public static final List<CopywriterValidStatusEnum> ALL =
            Collections.unmodifiableList(Arrays.asList(values()));
}
