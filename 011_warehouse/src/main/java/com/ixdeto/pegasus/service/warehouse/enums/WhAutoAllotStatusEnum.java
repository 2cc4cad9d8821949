/*
 * States of an automatic allot record, -1 for cancelled, 0 for awaiting confirmation and 1 for
 * completed, with a lookup from code to label.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum WhAutoAllotStatusEnum{
    /**-1取消, 0待确认, 1已完成*/
    TO_BE_CONFIRMED(0,"待确认"),
    COMPLETED(1,"已完成"),
    CANCLE(-1,"取消");


    private int val;
    private String desc;

    public static final List<WhAutoAllotStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    WhAutoAllotStatusEnum(int val, String desc) {
        this.val = val;
        this.desc = desc;
    }

    /**
     * Matches on the numeric code, not on declaration order, so -1 finds CANCLE even though it is
     * declared last; any other unmatched code returns an empty string.
     */
    public static String getDesc(int status) {
        for (WhAutoAllotStatusEnum allotStatusEnum : values()) {
            if (status == allotStatusEnum.val) {
                return allotStatusEnum.desc;
            }
        }
        return "";
    }

    public int getVal() {
        return val;
    }

    public String getDesc() {
        return desc;
    }
}
