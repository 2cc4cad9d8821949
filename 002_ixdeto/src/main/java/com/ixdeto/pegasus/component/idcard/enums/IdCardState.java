/*
 * Enum of the three review states, each with a fixed integer id of 0, 1 or 2 and a display name,
 * exposed through the State contract.
 */
package com.ixdeto.pegasus.component.idcard.enums;

import com.ixdeto.support.mark.State;

/**
 * 身份证的审核状态。
 */
public enum IdCardState implements State {
	UNCHECKED(0, "未审核"),
	VALID(1, "有效"),
	INVALID(2, "无效");

	private final Integer id;
	private final String name;

	IdCardState(Integer id, String name) {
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
