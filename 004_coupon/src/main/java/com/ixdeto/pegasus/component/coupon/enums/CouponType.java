/*
 * Gives each coupon type a fixed integer id, 1 or 2, and a display name;
 * CouponSampleEntity.couponType holds the id while DefaultCouponSampleImpl holds the constant.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 优惠券类型：满减或折扣。
 */
public enum CouponType implements HasIdGetter.HasIntIdGetter, HasName {
	FULL_CUT(1, "满减券"),
	DISCOUNT(2, "折扣券");

	private final Integer id;
	private final String name;

	CouponType(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
