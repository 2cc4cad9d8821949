package com.ixdeto.pegasus.service.warehouse.exception;

/**
 * Unchecked exception of the warehouse services, carrying an error code (see
 * WarehouseExceptionErrorCode) next to the message, so callers need not declare it.
 */
public class WarehouseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public WarehouseException(String msg) {
        super(msg);
        this.errorCode = null;
    }

    public WarehouseException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
