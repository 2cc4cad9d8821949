package com.ixdeto.exchange.enums;

/** Stand-in for the exchange system's ways to pay an exchange. */
public enum ExchgModeEnum {
    POINT
}
