package com.ixdeto.support.exception;

/** Stand-in for the shop's support library: something is in the wrong state; the message names what and its value. */
public class WrongStateException extends BaseException {

    public WrongStateException(String message) {
        super(message);
    }

    public WrongStateException(String message, Object state) {
        super(message + state);
    }

    public WrongStateException(String message, String name, Object value) {
        super(message + "（" + name + "=" + value + "）");
    }

    public WrongStateException(String message, Throwable cause, String name, Object value) {
        super(message + "（" + name + "=" + value + "）", cause);
    }
}
