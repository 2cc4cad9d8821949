/*
 * Serializable result of a payment status check: whether payment succeeded, the external order
 * number, pay type, pay time and price. Its defaults make a fresh instance read as unpaid, with an
 * empty order number and a zero price.
 */
package com.ixdeto.pegasus.service.operation.pay.vo;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 支付收款单信息
 */
public class PayStatusVO implements Serializable {

	/** 是否支付成功**/
	private Boolean isSuccess = false;
	/**
	 * 外部订单号
	 */
	private String tradeOrderCode = "";
	/**
	 * Unlike the other fields, payType has no default and stays null until it is set.
	 */
	private Integer payType;
	/**
	 * 查询交易时用的字段
	 */
	private Date payTime;
	/**
	 * The price is kept as text and starts as "0" rather than null, so getPayPrice returns a value
	 * even when nothing was set.
	 */
	private String payPrice = "0";
	
	public Boolean getIsSuccess() {
		return isSuccess;
	}
	public void setIsSuccess(Boolean isSuccess) {
		this.isSuccess = isSuccess;
	}
	public String getTradeOrderCode() {
		return tradeOrderCode;
	}
	public void setTradeOrderCode(String tradeOrderCode) {
		this.tradeOrderCode = tradeOrderCode;
	}

	public Date getPayTime() {
		return payTime;
	}
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	public Integer getPayType() {
		return payType;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.append("isSuccess", isSuccess)
			.append("tradeOrderCode", tradeOrderCode)
			.append("payType",payType)
			.append("payTime", payTime)
			.append("payPrice", payPrice)
			.toString();
	}
	
	
}
