/*
 * One row of a sales report: channel code, audit time, SKU code, quantity, total price, and the
 * promotion and member discounts. All values are plain fields set through setters.
 */
package com.ixdeto.pegasus.service.operation.vo;

public class SalesReportVO {

	private String channelCode;

	/**
	 * Audit time is kept as text, and the class does not parse it.
	 */
	private String auditTime;

	private String skuCode;

	private Long quantity;

	/**
	 * Amounts use Double, so sums can pick up binary rounding. For example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double totalPriceAfterApt;

	private Double promotionDiscount;

	private Double memberDiscount;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(String auditTime) {
		this.auditTime = auditTime;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	/**
	 * Long, so quantity totals beyond the int range still fit.
	 */
	public Long getQuantity() {
		return quantity;
	}

	public void setQuantity(Long quantity) {
		this.quantity = quantity;
	}

	public Double getTotalPriceAfterApt() {
		return totalPriceAfterApt;
	}

	public void setTotalPriceAfterApt(Double totalPriceAfterApt) {
		this.totalPriceAfterApt = totalPriceAfterApt;
	}

	public Double getPromotionDiscount() {
		return promotionDiscount;
	}

	public void setPromotionDiscount(Double promotionDiscount) {
		this.promotionDiscount = promotionDiscount;
	}

	public Double getMemberDiscount() {
		return memberDiscount;
	}

	public void setMemberDiscount(Double memberDiscount) {
		this.memberDiscount = memberDiscount;
	}
}
