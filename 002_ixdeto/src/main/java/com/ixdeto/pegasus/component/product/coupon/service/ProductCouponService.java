package com.ixdeto.pegasus.component.product.coupon.service;

/**
 * The coupons that products accept; the order service holds it but calls nothing on it yet.
 */
public interface ProductCouponService {

}
