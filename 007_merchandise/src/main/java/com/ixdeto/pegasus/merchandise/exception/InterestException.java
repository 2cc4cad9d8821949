package com.ixdeto.pegasus.merchandise.exception;

/**
 * Unchecked error of the brand-interest services, carrying the code and message of an
 * InterestExceptionEnum constant.
 */
public class InterestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String errCode;

	public InterestException(InterestExceptionEnum error) {
		this(error.getErrCode(), error.getErrMsg());
	}

	public InterestException(String errCode, String errMsg) {
		super(errMsg);
		this.errCode = errCode;
	}

	public String getErrCode() {
		return errCode;
	}
}
