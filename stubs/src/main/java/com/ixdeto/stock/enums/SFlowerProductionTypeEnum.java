package com.ixdeto.stock.enums;

/** Stand-in for the shop's stock system: where monthly flowers are made up, in a store or the warehouse. */
public enum SFlowerProductionTypeEnum {
    STORE,
    WAREHOUSE
}
