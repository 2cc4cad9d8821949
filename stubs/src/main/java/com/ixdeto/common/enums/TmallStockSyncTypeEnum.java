package com.ixdeto.common.enums;

/** Stand-in for the shop's common library: why a stock figure is pushed to Tmall. */
public enum TmallStockSyncTypeEnum {

    CHANGE_ORDER(1);

    private final Integer val;

    TmallStockSyncTypeEnum(Integer val) {
        this.val = val;
    }

    public Integer getVal() {
        return val;
    }
}
