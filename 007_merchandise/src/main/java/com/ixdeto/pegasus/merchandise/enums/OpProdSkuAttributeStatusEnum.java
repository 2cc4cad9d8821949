/*
 * Uses the same three byte-coded review states and labels as the attribute line enum, with the
 * same lookup and a read-only list in declaration order.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpProdSkuAttributeStatusEnum {
    REJECT((byte)0,"驳回"),
    REVIEW((byte)1,"待审核"),
    COMPLETED_REVIEW((byte)2,"审核完成");
    public final Byte status;
    public final String desc;

    OpProdSkuAttributeStatusEnum(Byte status, String desc) {
        this.status = status;
        this.desc = desc;

    }

    /**
     * A code with no constant, for example (byte) 3, yields null, as does a null argument. Int
     * arguments must be cast to byte first, because the parameter is a Byte.
     */
    public static String getDesc(Byte status) {
        for (OpProdSkuAttributeStatusEnum c : OpProdSkuAttributeStatusEnum.values()) {
            if (c.getStatus()==status) {
                return c.desc;
            }
        }
        return null;
    }

    public Byte getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public static final List<OpProdSkuAttributeStatusEnum> ALL =
            Collections.unmodifiableList(Arrays.asList(values()));
}
