package com.ixdeto.common.exception;

/** Stand-in for the shop's common library: an error code with its message. */
public interface BaseErrorCode {

    String getErrorCode();

    String getMessage();
}
