package com.ixdeto.support.vo;

import java.io.Serializable;

/** Stand-in for the shop's support library: a name and its value. */
public class NameValuePair implements Serializable {

    private final String name;
    private final Object value;

    public NameValuePair(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
