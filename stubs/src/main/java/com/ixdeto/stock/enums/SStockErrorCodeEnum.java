package com.ixdeto.stock.enums;

import com.ixdeto.common.exception.BaseErrorCode;

/** Stand-in for the shop's stock system: its error codes. */
public enum SStockErrorCodeEnum implements BaseErrorCode {

    STOCK_NOT_ENOUGH("001", "库存不足"),
    GROUPBUY_START_STOCK_NOT_ENOUGH("002", "开团库存不足"),
    OCCUPATION_NOT_FOUND("003", "占用记录不存在"),
    PRESALE_NOT_FOUND("004", "预售不存在"),
    COMMAND_NOT_FOUND("005", "指令不存在");

    private final String errorCode;
    private final String message;

    SStockErrorCodeEnum(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
