package com.ixdeto.stock.enums;

/** Stand-in for the shop's stock system: why prepared stock changes. */
public enum SStockPreparedChangeTypeEnum {
    RETURN
}
