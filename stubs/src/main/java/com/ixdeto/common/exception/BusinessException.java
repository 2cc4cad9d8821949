package com.ixdeto.common.exception;

/** Stand-in for the shop's common library: a business rule was broken; carries an error code and message. */
public class BusinessException extends RuntimeException {

    private String errorCode;

    public BusinessException() {
    }

    public BusinessException(String message) {
        super(message);
    }

    public BusinessException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
