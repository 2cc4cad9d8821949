package com.taobao.api;

/** Stand-in for the Taobao open-platform SDK: a call that could not be made or read. */
public class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
