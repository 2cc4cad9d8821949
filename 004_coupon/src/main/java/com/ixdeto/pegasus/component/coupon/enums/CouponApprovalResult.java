/*
 * Gives each approval outcome a fixed integer id, 1 or 2, and a display name;
 * ApprovalRecordEntity.couponApprovalResult holds the id while DefaultApprovalRecordImpl holds the
 * constant.
 */
package com.ixdeto.pegasus.component.coupon.enums;

import com.ixdeto.support.mark.HasIdGetter;
import com.ixdeto.support.mark.HasName;

/**
 * 审批结果。
 */
public enum CouponApprovalResult implements HasIdGetter.HasIntIdGetter, HasName {
	AGREE(1, "通过"),
	REJECT(2, "不通过");

	private final Integer id;
	private final String name;

	CouponApprovalResult(Integer id, String name) {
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
