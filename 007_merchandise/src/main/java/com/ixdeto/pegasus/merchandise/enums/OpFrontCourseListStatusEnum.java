/*
 * Maps front-end course list statuses, which use the sparse codes 1, 5 and 9, to their display
 * descriptions, with a static lookup from code to description.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpFrontCourseListStatusEnum {
    ENROLLED(1,"报名中"),
    ADVANCE(5,"预告"),
    REVIEW(9,"往期回顾"),
    ;

    public final Integer status;
    public final String desc;

    OpFrontCourseListStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Scans ALL and unboxes each status for the int comparison; an unlisted code such as 2 gives
     * null rather than a default description.
     */
    public static String getDesc(int status) {
        for (OpFrontCourseListStatusEnum c : ALL) {
            if (c.getStatus() == status) {
                return c.desc;
            }
        }
        return null;
    }

    public static final List<OpFrontCourseListStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public Integer getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
