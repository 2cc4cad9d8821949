/*
 * Lists the states of a SKU sales price change with integer codes and labels. Declaration order
 * differs from code order, so ALL runs 5, 1, 4, 2, 3. progressingStatusList picks the three review
 * states, and getDesc maps a code back to its label.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PcsSkuSalesPriceChangeStatusEnum {
    CUSTOMS_REVIEW(5, "关务审批"),
    LEGAL_REVIEW(1, "待品类经理审批"),
    FINANCE_REVIEW(4, "待财务审批"),
    COMPLETED_REVIEW(2, "审核完成"),
    REJECT(3, "驳回"),
    ;
    public static final List<PcsSkuSalesPriceChangeStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
    private final Integer status;
    private final String desc;

    PcsSkuSalesPriceChangeStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Builds a new mutable list on every call, holding [5, 1, 4], so a caller that changes it does
     * not affect later calls. COMPLETED_REVIEW (2) and REJECT (3) are left out.
     */
    public static List<Integer> progressingStatusList() {
        List<Integer> statusList = new ArrayList<>();
        statusList.add(CUSTOMS_REVIEW.status);
        statusList.add(LEGAL_REVIEW.status);
        statusList.add(FINANCE_REVIEW.status);
        return statusList;
    }

    public final Integer getStatus() {
        return status;
    }

    public final String getDesc() {
        return desc;
    }
    /**
     * Compares the unboxed code, so getDesc(4) returns the FINANCE_REVIEW label. Code 0 and any
     * code above 5 return null.
     */
    public static String getDesc(int status) {
        for (PcsSkuSalesPriceChangeStatusEnum c : PcsSkuSalesPriceChangeStatusEnum.values()) {
            if (c.getStatus() == status) {
                return c.desc;
            }
        }
        return null;
    }

}
