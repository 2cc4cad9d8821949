/*
 * Supplies error codes and messages through the BaseErrorCode interface, adding a fixed CP prefix
 * to each constant's code. getErrorCode builds the full code, and toString prints the prefix, full
 * code and message together.
 */
package com.ixdeto.pegasus.merchandise.exception;

import com.ixdeto.common.exception.BaseErrorCode;

public enum DynmDetailsExceptionCode implements BaseErrorCode {

    NULL_PARAM("0001", "参数为空"),
    EMPTY_PARAM("0002", "参数内容为空"),
    ILLEGAL_PARAM("0003", "参数错误"),
    ERROR_CODE_PREFIX("0004", "状态与预期不符"),
    VERSION_NOT_EXPECTED("0005", "版本与预期不符"),
    RESULT_NOT_EXPECTED("0006", "结果与预期不符"),
    CONVERTER_ERROR("0007", "解析错误"),
    VALIDATION_FAIL("0008", "验证失败"),
    DATA_NOT_FOUND("0009", "数据未找到"),
    DBA_UPDATE_ERROR("DB_UPDATE_001", "数据更新失败"),
    DBA_INSERT_ERROR("DB_INSERT_001", "数据新增失败"),
    ;

    private final String prefix = "CP";

    private String errorCode;
    private String message;

    DynmDetailsExceptionCode(String errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getPrefix() {
        return "CP";
    }

    @Override
    public String getErrorCode() {
        // Concatenates the prefix, so NULL_PARAM gives CP0001 and DBA_INSERT_ERROR gives
        // CPDB_INSERT_001.
        return prefix + errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Replaces the default enum toString, so logging NULL_PARAM prints
        // prefix=[CP],code=[CP0001],msg= followed by its message, instead of the constant name.
        return "prefix=[" + getPrefix() + "]," +
                "code=[" + getErrorCode() + "]," +
                "msg=[" + getMessage() + "]";
    }
}
