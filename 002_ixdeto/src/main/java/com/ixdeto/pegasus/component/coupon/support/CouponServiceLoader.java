package com.ixdeto.pegasus.component.coupon.support;

import com.ixdeto.pegasus.component.support.ComponentServiceLoader;

/**
 * The coupon services live in the component context, so their loader is the component one.
 */
public class CouponServiceLoader extends ComponentServiceLoader {

}
