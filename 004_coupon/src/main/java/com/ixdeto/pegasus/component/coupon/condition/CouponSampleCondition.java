package com.ixdeto.pegasus.component.coupon.condition;

/**
 * Filter for coupon samples; a null field does not filter.
 */
public class CouponSampleCondition {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
