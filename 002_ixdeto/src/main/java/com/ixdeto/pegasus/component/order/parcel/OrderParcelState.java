/*
 * Lists parcel states, each with a numeric id and display name exposed through public final fields
 * and getters.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.support.mark.State;

public enum OrderParcelState implements State {
	/**
	 * UNSENT_CANCEL uses -1, outside the 10 to 15 range of the other states, so a range check on
	 * ids excludes it.
	 */
	UNSENT_CANCEL(-1, "未发货取消"),
	INIT(10, "初始状态"),
	WAITING_MAKE(11, "待制单"),
	WAITING_SEND(12, "待发货"),
	WAITING_RECEIVE(13, "待收货"),
	ALREADY_RECEIVE(14, "已收货"),
	ALREADY_DELIVER(15, "已发货");
	
	public final int id;
	public final String name;
	
	private OrderParcelState(int id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

}
