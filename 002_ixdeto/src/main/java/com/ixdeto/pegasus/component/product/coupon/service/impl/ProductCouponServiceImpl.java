/*
 * Registers an empty Spring bean implementing ProductCouponService so it can be injected; it adds
 * no behaviour.
 */
package com.ixdeto.pegasus.component.product.coupon.service.impl;

import com.ixdeto.pegasus.component.product.coupon.service.ProductCouponService;

import org.springframework.stereotype.Service;

@Service
public class ProductCouponServiceImpl implements ProductCouponService {

}
