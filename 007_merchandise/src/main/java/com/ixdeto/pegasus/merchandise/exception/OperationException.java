package com.ixdeto.pegasus.merchandise.exception;

/**
 * Unchecked error of the operation-side merchandise services, with a code from
 * OperationExceptionErrorCode next to the message. Built from a code alone, the code is also the message.
 */
public class OperationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public OperationException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public OperationException(String errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
