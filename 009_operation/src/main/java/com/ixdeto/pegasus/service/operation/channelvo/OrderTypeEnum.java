package com.ixdeto.pegasus.service.operation.channelvo;

/**
 * Order types of a channel order; the code is what OpSalesOrder.orderType stores
 * (ORDERTYPE_10 is a group-buy order).
 */
public enum OrderTypeEnum {
    ORDERTYPE_1(1), ORDERTYPE_5(5), ORDERTYPE_9(9), ORDERTYPE_10(10), ORDERTYPE_11(11), ORDERTYPE_12(12),
    ORDERTYPE_13(13), ORDERTYPE_14(14), ORDERTYPE_15(15);

    private final int code;

    OrderTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown or null code returns null.
     */
    public static OrderTypeEnum getEnumByCode(Integer code) {
        for (OrderTypeEnum e : values()) {
            if (code != null && e.code == code) {
                return e;
            }
        }
        return null;
    }
}
