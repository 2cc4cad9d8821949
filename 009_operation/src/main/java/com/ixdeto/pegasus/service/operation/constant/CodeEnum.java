package com.ixdeto.pegasus.service.operation.constant;

/**
 * Error codes of the logistics queries, returned as ResponseVO's errno.
 */
public enum CodeEnum {
    ERROR_PARAM(1001, "参数错误"),
    NO_TRACE(1002, "没有物流轨迹数据");

    private final int actionCode;
    private final String message;

    CodeEnum(int actionCode, String message) {
        this.actionCode = actionCode;
        this.message = message;
    }

    public int getActionCode() {
        return actionCode;
    }

    public String getMessage() {
        return message;
    }
}
