/*
 * Carries the three counts as Integer where CouponCount uses int, so a missing count stays null
 * here; passing a null count to CouponCount's int setters throws NullPointerException on unboxing.
 */
package com.ixdeto.pegasus.component.coupon.model;

/**
 * The counts of a member's usable, used and expired coupons.
 */
public class CouponCountEntity {
    private Integer usableCount;
    private Integer usedCount;
    private Integer expiredCount;

    public Integer getUsableCount() {
        return usableCount;
    }

    public void setUsableCount(Integer usableCount) {
        this.usableCount = usableCount;
    }

    public Integer getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(Integer usedCount) {
        this.usedCount = usedCount;
    }

    public Integer getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCount(Integer expiredCount) {
        this.expiredCount = expiredCount;
    }
}
