/*
 * Plain data holder for a coupon verification request: shop code, sales number, sales amount as
 * text, and the coupon codes involved.
 */
package com.ixdeto.pegasus.component.coupon.model;

public class VerificationCoupon {
	private String ShopCode;//门店号
	private String SalesNo;//交易编号
	private String SalesMoney;//交易金额
	private String[] CouponNos;//优惠券编码

	public String getShopCode() {
		return ShopCode;
	}

	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}

	public String getSalesNo() {
		return SalesNo;
	}

	public void setSalesNo(String salesNo) {
		SalesNo = salesNo;
	}

	public String getSalesMoney() {
		return SalesMoney;
	}

	public void setSalesMoney(String salesMoney) {
		SalesMoney = salesMoney;
	}

	public String[] getCouponNos() {
		return CouponNos;
	}

	/**
	 * Keeps the caller's array reference, so later changes to that array show through the getter.
	 */
	public void setCouponNos(String[] couponNos) {
		CouponNos = couponNos;
	}

}
