/*
 * Fixed set of delivery methods for an order, each with a numeric id, exposed through State.getId,
 * and a display name.
 */
package com.ixdeto.pegasus.component.order.enums;

import com.ixdeto.support.mark.State;

public enum DeliveryType implements State {
	
	SHOP(1, "店送"),
	FEDEX(2, "联邦"),
	SF_AIR(3, "顺丰空运"),
	SF_LAND(4, "顺丰陆运"),
	YT(5, "圆通"),
	DEPPON(6, "德邦"),
	HT(7, "海涛顺丰"); //Haitao
	
	/**
	 * Ids run from 1 to 7 in declaration order, and getId boxes them to Integer.
	 */
	public final int id;
	public final String name;
	
	private DeliveryType(int id, String name) {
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
