package com.ixdeto.pegasus.component.coupon.condition;

/**
 * Filter for the samples waiting for approval; it has no fields yet, so every pending sample of the
 * level matches.
 */
public class PendingCouponCondition {

}
