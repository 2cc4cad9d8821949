package com.ixdeto.support.http;

import java.io.Serializable;

/** Stand-in for the shop's support library: the answer of the shop's HTTP API, a code (0 ok), a message and the data. */
public class Res<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
