/*
 * Gives each send way a fixed integer id, 1 or 2, and a display name;
 * CouponSampleEntity.couponSendWay holds the id while DefaultCouponSampleImpl holds the constant.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 优惠券发放方式：由系统发给会员，或由会员凭口令兑换。
 */
public enum CouponSendWay implements HasIdGetter.HasIntIdGetter, HasName {
	SEND(1, "系统发放"),
	EXCHANGE(2, "口令兑换");

	private final Integer id;
	private final String name;

	CouponSendWay(Integer id, String name) {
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
