/*
 * Holds three review states as byte codes: 0 REJECT, 1 REVIEW and 2 COMPLETED_REVIEW. Each has a
 * label, and the enum offers a code-to-label lookup and a read-only list of all states.
 */
package com.ixdeto.pegasus.merchandise.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OpProdSkuAttributeLineStatusEnum {
    REJECT((byte)0,"驳回"),
    REVIEW((byte)1,"待审核"),
    COMPLETED_REVIEW((byte)2,"审核完成");
    public final Byte status;
    public final String desc;

    OpProdSkuAttributeLineStatusEnum(Byte status, String desc) {
        this.status = status;
        this.desc = desc;

    }

    /**
     * The parameter is a boxed Byte, so an int literal does not compile here; callers pass (byte)
     * 1 or a Byte. A null argument matches no constant and yields null.
     */
    public static String getDesc(Byte status) {
        for (OpProdSkuAttributeLineStatusEnum c : OpProdSkuAttributeLineStatusEnum.values()) {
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

    public static final List<OpProdSkuAttributeLineStatusEnum> ALL =
            Collections.unmodifiableList(Arrays.asList(values()));
}
