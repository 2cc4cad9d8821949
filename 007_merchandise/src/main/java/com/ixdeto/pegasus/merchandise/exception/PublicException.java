package com.ixdeto.pegasus.merchandise.exception;

/**
 * Unchecked error of the public (storefront) services, with a code from PublicExceptionErrorCode
 * next to the message. Built from a code alone, the code is also the message.
 */
public class PublicException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errorCode;

	public PublicException(String errorCode) {
		super(errorCode);
		this.errorCode = errorCode;
	}

	public PublicException(String errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
