/*
 * Defines SKU approval states with integer codes and labels: UNSUBIMITTED 0, REJECT 2, the three
 * review states 1, 5 and 3, and COMPLETED_REVIEW 9. statusListInTheReview returns the review-state
 * codes, and getDesc resolves a code to its label through ALL.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum PcsSkuStatusEnum {
    REJECT(2, "驳回"),
    UNSUBIMITTED(0, "草稿"),
    CUSTOMS_REVIEW(5, "关务审批"),
    LEGAL_REVIEW(1, "品类经理审核"),  
    FINANCE_REVIEW(3, "财务审核"),  
    COMPLETED_REVIEW(9, "审核完成"),
    ;

    public final Integer status;
    public final String desc;

    PcsSkuStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Returns a fresh mutable list [1, 5, 3] on every call. REJECT, UNSUBIMITTED and
     * COMPLETED_REVIEW are excluded.
     */
    public static final List<Integer> statusListInTheReview(){
        List<Integer> list = new ArrayList<Integer>();
        list.add(PcsSkuStatusEnum.LEGAL_REVIEW.getStatus());
        list.add(PcsSkuStatusEnum.CUSTOMS_REVIEW.status);
        list.add(PcsSkuStatusEnum.FINANCE_REVIEW.status);
        return list;
    }

    /**
     * Codes 4, 6, 7 and 8, and anything above 9, have no constant and return null. ALL is
     * initialized together with the class, before any call can reach this loop.
     */
    public static String getDesc(int status) {
        for (PcsSkuStatusEnum c : PcsSkuStatusEnum.ALL) {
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

    public static final List<PcsSkuStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));

}
