/*
 * Package states, each a numeric id plus a Chinese label; ids 10 to 14 follow the shipping flow
 * and -1 marks cancellation before dispatch.
 */
package com.ixdeto.pegasus.component.order.parcel;

import com.ixdeto.support.mark.State;

public enum PackageStatus implements State{
	UNSENT_CANCEL(-1, "未发货取消"),
	INIT(10, "初始状态"),
	WAITING_MAKE(11, "待制单"),
	WAITING_SEND(12, "待发货"),
	WAITING_RECEIVE(13, "待收货"),
	ALREADY_RECEIVE(14, "已收货");
	
	public final int id;
	
	public final String name;
	
	private PackageStatus(int id, String name) {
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
