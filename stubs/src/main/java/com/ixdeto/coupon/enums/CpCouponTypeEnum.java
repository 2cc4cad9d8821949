package com.ixdeto.coupon.enums;

/** Stand-in for the coupon system's coupon types; ids of the shop's coupon_sample.coupon_type. */
public enum CpCouponTypeEnum {
    CHEAPEN_LINE(1), DISCOUNT(2);

    private final int id;

    CpCouponTypeEnum(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
