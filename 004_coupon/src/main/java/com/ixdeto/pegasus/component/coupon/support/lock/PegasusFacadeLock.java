package com.ixdeto.pegasus.component.coupon.support.lock;

/**
 * 优惠券相关锁定 
 */
public class PegasusFacadeLock {

}
