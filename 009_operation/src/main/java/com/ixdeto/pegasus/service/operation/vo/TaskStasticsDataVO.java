/*
 * Plain holder for one result row of four values: a channel code and name, a package count and a
 * total price. It has no constructor logic and no validation. Every field starts as null and stays
 * null until its setter is called.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.math.BigDecimal;

public class TaskStasticsDataVO {
	
	private String desChannelCode;
	private String desChannelName;
	/**
	 * Integer rather than int, so an unset count reads as null, not zero.
	 */
	private Integer packageCount;
	/**
	 * BigDecimal keeps the total exact, with no rounding applied here.
	 */
	private BigDecimal totalPrice;
	public String getDesChannelCode() {
		return desChannelCode;
	}
	public void setDesChannelCode(String desChannelCode) {
		this.desChannelCode = desChannelCode;
	}
	public String getDesChannelName() {
		return desChannelName;
	}
	public void setDesChannelName(String desChannelName) {
		this.desChannelName = desChannelName;
	}
	public Integer getPackageCount() {
		return packageCount;
	}
	public void setPackageCount(Integer packageCount) {
		this.packageCount = packageCount;
	}
	public BigDecimal getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	
	
}
