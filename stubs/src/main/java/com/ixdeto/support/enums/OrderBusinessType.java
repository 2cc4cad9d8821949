package com.ixdeto.support.enums;

/** Stand-in for the shop's support library: the business kinds of an order, by their order-type code. */
public enum OrderBusinessType {

    NORMAL("1"),
    GROUPON("10");

    private final String code;

    OrderBusinessType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
