/*
 * Maps the three front-end course-list statuses to the numeric codes 1, 5 and 9, each with a
 * display label; getDesc(int) finds the label for a code by scanning the unmodifiable list of all
 * constants.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 前台展示的职课列表的枚举
 */
public enum FrontCourseListStatusEnum {
    ENROLLED(1,"报名中"),
    ADVANCE(5,"预告"),
    REVIEW(9,"往期回顾");

    public final Integer status;
    public final String desc;
    /**
     * Built once, so each lookup reuses it instead of copying values() again.
     */
    public static final List<FrontCourseListStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    private FrontCourseListStatusEnum(Integer status,String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * A code that matches no constant, such as 3, returns null.
     */
    public static String getDesc(int status) {
        Iterator<FrontCourseListStatusEnum> iterator = ALL.iterator();

        while(iterator.hasNext()) {
            FrontCourseListStatusEnum c = iterator.next();
            if(c.getStatus().intValue() == status) {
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
}
