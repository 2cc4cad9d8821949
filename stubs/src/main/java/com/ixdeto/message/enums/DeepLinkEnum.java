package com.ixdeto.message.enums;

/** Stand-in for the message system's app deep links that a push message opens. */
public enum DeepLinkEnum {
    SHOPPING_CART_ENUM("app://cart"),
    COUPON_PAGE_ENUM("app://coupon"),
    PRIVILEGE_PAGE_ENUM("app://privilege");

    private final String code;

    DeepLinkEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
