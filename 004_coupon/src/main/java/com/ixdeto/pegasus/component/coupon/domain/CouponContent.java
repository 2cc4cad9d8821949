/*
 * Contract for coupon content that exposes only a description.
 */
package com.ixdeto.pegasus.component.coupon.domain;

/**
 * 
 * <p>Description: coupon的内容<p>
 */

public interface CouponContent {

	public String getDescription();

}
