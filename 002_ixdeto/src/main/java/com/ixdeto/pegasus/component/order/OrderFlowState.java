package com.ixdeto.pegasus.component.order;

import com.ixdeto.support.exception.WrongStateException;
import com.ixdeto.support.mark.State;

/**
 * 订单流程状态。confirm 与 pay 给出下一状态：已在目标状态时返回自身（表示不变），不能进入时抛出
 * WrongStateException。
 */
public enum OrderFlowState implements State {
	CUSTOMER_HUNG_UP(0, "客户挂起"),
	CREATED(1, "已创建"),
	CONFIRMED(2, "已确认"),
	PAID(3, "已支付"),
	AUDIT_HUNG_UP(4, "审核挂起"),
	AUDITED(5, "已审核"),
	DONE(6, "已完成");

	private final Integer id;
	private final String name;

	OrderFlowState(Integer id, String name) {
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

	/**
	 * A created or customer-held order becomes confirmed; a confirmed one stays so.
	 */
	public OrderFlowState confirm() {
		switch (this) {
		case CREATED:
		case CUSTOMER_HUNG_UP:
		case CONFIRMED:
			return CONFIRMED;
		default:
			throw new WrongStateException("订单状态不能确认", "state", this);
		}
	}

	/**
	 * A confirmed order becomes paid; a paid one stays so.
	 */
	public OrderFlowState pay() {
		switch (this) {
		case CONFIRMED:
		case PAID:
			return PAID;
		default:
			throw new WrongStateException("订单状态不能支付", "state", this);
		}
	}
}
