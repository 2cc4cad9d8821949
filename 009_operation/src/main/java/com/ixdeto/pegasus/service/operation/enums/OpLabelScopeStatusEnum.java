/*
 * Three review statuses, REJECT 0, REVIEW 1 and PASS 2, each with a Chinese description; no lookup
 * from a value back to its constant is provided.
 */
package com.ixdeto.pegasus.service.operation.enums;

/**
 * Review status of a label scope (OpLabelScope.scopeStatus).
 */
public enum OpLabelScopeStatusEnum {
    REJECT(0, "驳回"),
    REVIEW(1, "待审核"),
    PASS(2, "审核通过");

    private final Integer value;
    private final String desc;

    OpLabelScopeStatusEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
