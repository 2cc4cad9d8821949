/*
 * Lists order kinds, each with a fixed numeric id and a display name exposed through public final
 * fields and getters.
 */
package com.ixdeto.pegasus.component.order.enums;

import com.ixdeto.support.mark.State;

public enum OrderType implements State{

	SALES(1, "渠道销售单"), 
	EXCHANGE(2, "渠道换货单"), 
	GROUP(3, "集团订单"),
	/**
	 * Ids jump from 3 to 11 and never equal ordinal(); for example, GIFT has ordinal 3 but id 11.
	 */
	GIFT(11, "礼品订单"), 
	SAMPLE(12, "样品订单");

	private OrderType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public final int id;

	public final String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
