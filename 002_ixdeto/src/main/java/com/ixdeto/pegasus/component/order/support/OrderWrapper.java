/*
 * Delegates every Order accessor to the wrapped instance and reads it afresh on each call, so
 * later changes to the wrapped order show through. unwrap returns that same instance.
 */
package com.ixdeto.pegasus.component.order.support;

import com.ixdeto.pegasus.component.order.Order;
import com.ixdeto.support.mark.State;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Forwards every accessor to the wrapped order; subclasses override what they change.
 */
public class OrderWrapper<T extends Order> implements Order, Wrapper<T> {

	protected final T raw;

	/**
	 * raw is not checked, so a null makes every accessor throw NullPointerException.
	 */
	public OrderWrapper(T raw) {
		this.raw = raw;
	}

	@Override
	public Long getId() {
		return raw.getId();
	}

	@Override
	public String getCode() {
		return raw.getCode();
	}

	@Override
	public Long getOwnerId() {
		return raw.getOwnerId();
	}

	@Override
	public State getState() {
		return raw.getState();
	}

	@Override
	public BigDecimal getTotalPrice() {
		return raw.getTotalPrice();
	}

	@Override
	public Date getCreateTime() {
		return raw.getCreateTime();
	}

	@Override
	public T unwrap() {
		return raw;
	}
}
