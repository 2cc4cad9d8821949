/*
 * Reasons an automatic allot line differs from normal: code 0 means no difference and codes 1 to 7
 * each name a specific cause, with a lookup from code to label.
 */
package com.ixdeto.pegasus.service.warehouse.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum WhAutoAllotDifferenceEnum{
    /**0 正常, 1来单制作, 2跨境, 3指定类目, 4预售未分货完成, 5库存不足 6预售未发货, 7第三方商品异常*/
    NO_DIFFERENCE(0,"正常"),
    IS_JIT(1,"来单制作"),
    CROSS_BORDER(2,"跨境商品"),
    EXCLUDE_CATEGORY(3,"指定类目"),
    PRESALE_NOT_COMPLETE_ALLOT(4,"预售未分货完成"),
    LOW_STOCK(5,"库存不足"),
    PRESALE_NOT_SHIPPED(6,"预售未发货"),
    THIRDPARTY__GOODS_ERROR(7,"第三方商品异常");


    private int val;
    private String desc;

    /**
     * A read-only list in declaration order.
     */
    public static final List<WhAutoAllotDifferenceEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    WhAutoAllotDifferenceEnum(int val, String desc) {
        this.val = val;
        this.desc = desc;
    }

    /**
     * Scans values() on each call; a code outside 0..7, such as 8, returns an empty string.
     */
    public static String getDesc(int status) {
        for (WhAutoAllotDifferenceEnum allotStatusEnum : values()) {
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
