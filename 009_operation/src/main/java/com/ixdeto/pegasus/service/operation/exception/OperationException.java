package com.ixdeto.pegasus.service.operation.exception;

/**
 * Unchecked exception of the operation services. A one-argument constructor takes the message; the
 * others take an error code (see OperationExceptionErrorCode) before it.
 */
public class OperationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public OperationException(String message) {
        super(message);
        this.errorCode = null;
    }

    public OperationException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public OperationException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
