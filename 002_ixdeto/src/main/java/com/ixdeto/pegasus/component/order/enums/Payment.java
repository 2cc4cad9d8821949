/*
 * Fixed set of payment methods for an order, each with a numeric id, exposed through State.getId,
 * and a display name.
 */
package com.ixdeto.pegasus.component.order.enums;

import com.ixdeto.support.mark.State;

public enum Payment implements State {
	
	CUSTOMER_SERVICE(0, "客服"),
	CASH(1, "现金"),
	DEBIT_CARD(2, "借记卡"),
	CREDIT_CARD(3, "信用卡"),
	WEIXIN(4, "微信"),
	ALIPAY(5, "支付宝"),
	CMB(6, "招行"),
	TRANSFER(7, "转账");
	
	/**
	 * Ids run from 0 for CUSTOMER_SERVICE to 7 in declaration order, and getId boxes them to
	 * Integer.
	 */
	public final int id;
	public final String name;
	
	private Payment(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public Integer getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
}
