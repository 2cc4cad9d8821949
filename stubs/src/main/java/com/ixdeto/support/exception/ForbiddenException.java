package com.ixdeto.support.exception;

/** Stand-in for the shop's support library: the caller may not do this. */
public class ForbiddenException extends BaseException {

    public ForbiddenException() {
        super("禁止访问");
    }

    public ForbiddenException(String message) {
        super(message);
    }
}
