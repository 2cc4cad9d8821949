package com.ixdeto.stock.enums;

/** Stand-in for the shop's stock system: the kinds of an occupation, with the warehouse's occupation-type codes (1-4 stock on its way in, 20-28 out, 30-37 reserved). */
public enum SStockOccupyTypeEnum {

    OTHER(0),
    RETURN_ON_THE_WAY(1),
    PLAN_ON_THE_WAY(2),
    ALLOT_ON_THE_WAY(3),
    JOB_ON_THE_WAY(4),
    ALLOT_OUT(20),
    PURCHASE_OUT(21),
    SALES_OUT(22),
    GIFT_OUT(23),
    SAMPLE_OUT(24),
    CHANGE_OUT(25),
    PRODUCE_OUT(27),
    PURCHASE_RETURN_OUT(28),
    ALLOT_PRE_OCCUPY(30),
    CAMPAIGN_OUT(35),
    INTEREST(36),
    GRADE_ADJUST_OUT(37);

    private final Integer code;

    SStockOccupyTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    /** The constant of the code, or null. */
    public static SStockOccupyTypeEnum getEnumByCode(Integer code) {
        for (SStockOccupyTypeEnum e : values()) {
            if (e.code.equals(code)) {
                return e;
            }
        }
        return null;
    }
}
