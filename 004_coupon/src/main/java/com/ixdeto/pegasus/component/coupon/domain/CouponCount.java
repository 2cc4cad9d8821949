package com.ixdeto.pegasus.component.coupon.domain;

/**
 * The counts of the coupons a condition selects: usable, used and expired.
 */
public class CouponCount {

	private int usableCount;
	private int usedCount;
	private int expiredCount;

	public int getUsableCount() {
		return usableCount;
	}

	public void setUsableCount(int usableCount) {
		this.usableCount = usableCount;
	}

	public int getUsedCount() {
		return usedCount;
	}

	public void setUsedCount(int usedCount) {
		this.usedCount = usedCount;
	}

	public int getExpiredCount() {
		return expiredCount;
	}

	public void setExpiredCount(int expiredCount) {
		this.expiredCount = expiredCount;
	}
}
