package com.ixdeto.support.exception;

import com.ixdeto.support.vo.NameValuePair;

import java.util.Arrays;

/** Stand-in for the shop's support library: an argument is wrong; the message names it and its value. */
public class WrongArgException extends BaseException {

    public WrongArgException(String message) {
        super(message);
    }

    public WrongArgException(String message, String argName, Object argValue) {
        super(message + "（" + argName + "=" + argValue + "）");
    }

    public WrongArgException(String message, Object argValue) {
        super(message + "（" + argValue + "）");
    }

    public WrongArgException(String message, NameValuePair... args) {
        super(args.length == 0 ? message : message + Arrays.toString(args));
    }
}
