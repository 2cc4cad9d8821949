package com.ixdeto.stock.enums;

/** Stand-in for the shop's stock system: how an occupation is counted: from warehouse stock, a presale, prepared stock, JIT or the monthly flowers. */
public enum SStockOperationTypeEnum {

    DEFAULT(0),
    PRESALE(1),
    PREPARED(2),
    JIT(3),
    FLOMER_MONTHLY(4);

    private final Integer code;

    SStockOperationTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /** The constant of the code, or null. */
    public Integer getId() {
        return code;
    }

    public static SStockOperationTypeEnum getEnumByCode(Integer code) {
        for (SStockOperationTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
