/*
 * Maps product status codes 1 to 4 to display labels, with a reverse lookup from code to label and
 * a read-only list of the four constants.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum IposProdStatusEnum {
    NO_CHANNAL(1,"无渠道"),
    NO_ONSHELF(2,"未上架"),
    NO_SEE(3,"不可见"),
    NO_SALE(4,"不可售");

    public final Integer status;
    public final String desc;

    IposProdStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Walks ALL rather than values(). ALL is built during class initialization right after the
     * constants, so it is filled before any caller can run this. Codes 0 or 5 return null.
     */
    public static String getDesc(int status) {
        for (IposProdStatusEnum c : IposProdStatusEnum.ALL) {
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

    public static final List<IposProdStatusEnum> ALL =
            Collections.unmodifiableList(Arrays.asList(values()));
}
