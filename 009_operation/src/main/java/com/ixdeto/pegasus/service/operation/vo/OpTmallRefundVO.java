/*
 * Serializable bean for one refund line of an order. It holds the order and SKU codes, the refund
 * amount and reason, the express type and delivery code, the payment, a timeout value and a memo.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class OpTmallRefundVO implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized instances readable across builds while the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -7218149834417944029L;

	private String orderCode;
	
	private String skuCode;
	
	/**
	 * Money fields use BigDecimal, so compare them with compareTo. BigDecimal.equals also checks
	 * scale, so 2.0 and 2.00 are not equal.
	 */
	private BigDecimal refundMoney;
	
	private String skuRefundReason;
	
	private String expressType;
	
	private String deliveryCode;
	
	private BigDecimal payment;
	
	/**
	 * Stored as a String, and the class does no parsing or checking of its format.
	 */
	private String timeOut;
	
	private String memo;
	
	
	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public BigDecimal getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(BigDecimal refundMoney) {
		this.refundMoney = refundMoney;
	}

	public String getSkuRefundReason() {
		return skuRefundReason;
	}

	public void setSkuRefundReason(String skuRefundReason) {
		this.skuRefundReason = skuRefundReason;
	}

	public String getExpressType() {
		return expressType;
	}

	public void setExpressType(String expressType) {
		this.expressType = expressType;
	}

	public String getDeliveryCode() {
		return deliveryCode;
	}

	public void setDeliveryCode(String deliveryCode) {
		this.deliveryCode = deliveryCode;
	}

	public BigDecimal getPayment() {
		return payment;
	}

	public void setPayment(BigDecimal payment) {
		this.payment = payment;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
