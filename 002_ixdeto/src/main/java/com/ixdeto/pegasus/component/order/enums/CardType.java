package com.ixdeto.pegasus.component.order.enums;

import com.ixdeto.support.mark.State;

/**
 * The greeting card of a parcel: none, a blank card, or a card with words.
 */
public enum CardType implements State {
	NULL(0, "无贺卡"),
	BLANK(1, "空白贺卡"),
	WRITE(2, "手写贺卡");

	public final int id;
	public final String name;

	CardType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public Integer getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
