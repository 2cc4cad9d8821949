package com.ixdeto.support.exception;

/** Stand-in for the shop's support library: the business logic met a state it does not expect. */
public class BusinessLogicNotExpectedException extends BaseException {

    public BusinessLogicNotExpectedException(String message) {
        super(message);
    }
}
