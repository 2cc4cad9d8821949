/*
 * Exception for errors with no more specific cause; it falls back to a fixed user-facing message
 * when no message is given.
 */
package com.ixdeto.support.exception;

public class UnknownException extends BaseException {
	
	public static final String DEFAULT_MSG = "发生了未知错误，请稍后重试或联系客服。";

	private static final long serialVersionUID = 1979687692306854307L;

	public UnknownException() {
		super(DEFAULT_MSG);
	}
	
	public UnknownException(String message) {
		super(message);
	}
	
	public UnknownException(String message, Throwable cause) {
		super(message, cause);
	}
	
	/**
	 * Wraps the cause but keeps the default message instead of the cause's text.
	 */
	public UnknownException(Throwable cause) {
		super(DEFAULT_MSG, cause);
	}

}
