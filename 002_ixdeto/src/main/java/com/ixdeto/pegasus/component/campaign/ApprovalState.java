/*
 * Enumerates a campaign's approval states, each with a fixed id from 1 to 4 and a Chinese display
 * name served through the State interface.
 */
package com.ixdeto.pegasus.component.campaign;

import com.ixdeto.support.mark.State;

/**
 * 活动的审批状态。
 */
public enum ApprovalState implements State {
	WAIT_FOR_APPROVE(1, "待审批"),
	APPROVING(2, "审批中"),
	APPROVAL_PASS(3, "审批通过"),
	APPROVE_NOT_PASS(4, "审批不通过");

	private final Integer id;
	private final String name;

	ApprovalState(Integer id, String name) {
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
