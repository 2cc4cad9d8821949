/*
 * Maps supplier approval status codes to labels. It offers a code-to-label lookup and a read-only
 * list of the five states in declaration order.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Supplier approval states from -1 (rejected) to 3 (reviewed).
 */
public enum SupplierStatusEnum {
    REJECT(-1, "驳回"),
    UNSUBIMITTED(0, "草稿"),
    LEGAL_REVIEW(1, "法务审核"),
    CATEGORY_MANAGER_REVIEW(2, "品类经理审核"),
    COMPLETED_REVIEW(3, "审核完成"),
    ;

    public final Integer status;
    public final String desc;

    SupplierStatusEnum(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Unboxes each constant's code before comparing, so getDesc(-1) returns the REJECT label and
     * getDesc(4) returns null.
     */
    public static String getDesc(int status) {
        for (SupplierStatusEnum c : SupplierStatusEnum.values()) {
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

    public static final List<SupplierStatusEnum> ALL = Collections.unmodifiableList(Arrays.asList(values()));
}
