/*
 * Pairs a gift card number with its value, held as a BigDecimal so the amount stays exact in
 * decimal rather than binary floating point.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.math.BigDecimal;

public class OpSalesOrderGiftCardVO {
	
	private String giftCardNo;
	
	private BigDecimal giftCardValue;

	public String getGiftCardNo() {
		return giftCardNo;
	}

	public void setGiftCardNo(String giftCardNo) {
		this.giftCardNo = giftCardNo;
	}

	public BigDecimal getGiftCardValue() {
		return giftCardValue;
	}

	public void setGiftCardValue(BigDecimal giftCardValue) {
		this.giftCardValue = giftCardValue;
	}
	
}
