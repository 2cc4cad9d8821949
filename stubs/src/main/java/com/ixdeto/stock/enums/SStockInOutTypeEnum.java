package com.ixdeto.stock.enums;

/**
 * Stand-in for the shop's stock system: the in/out type of a stock record. Its code is the
 * warehouse's in/out type code, whatever it is; getEnumByCode answers the constant of that code.
 */
public final class SStockInOutTypeEnum {

    private static final java.util.Map<Integer, SStockInOutTypeEnum> CODES = new java.util.concurrent.ConcurrentHashMap<>();

    private final Integer code;

    private SStockInOutTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /** The type of the code, or null for a null code. */
    public static SStockInOutTypeEnum getEnumByCode(Integer code) {
        return code == null ? null : CODES.computeIfAbsent(code, SStockInOutTypeEnum::new);
    }
}
