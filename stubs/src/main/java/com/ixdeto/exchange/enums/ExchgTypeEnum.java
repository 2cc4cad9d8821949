package com.ixdeto.exchange.enums;

/** Stand-in for the exchange system's exchanged item kinds. */
public enum ExchgTypeEnum {
    SPU
}
