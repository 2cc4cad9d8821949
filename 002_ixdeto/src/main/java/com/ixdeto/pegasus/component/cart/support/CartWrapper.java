/*
 * Decorates another cart by forwarding every cart getter to the wrapped instance, and inherits its
 * text form from CartTemplate.
 */
package com.ixdeto.pegasus.component.cart.support;

import com.ixdeto.pegasus.component.cart.Cart;
import com.ixdeto.support.mark.Wrapper;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车装饰器
 */
public class CartWrapper<T extends Cart> extends CartTemplate implements Wrapper<T> {
	
	/**
	 * Target of all delegation; it is read on each call and no copy is kept.
	 */
	protected T raw;

	
	public Long getOwnerId() {
		return raw.getOwnerId();
	}

	
	public List<CartProductPack> getProductPacks() {
		return raw.getProductPacks();
	}

	
	public BigDecimal getPrice() {
		return raw.getPrice();
	}

	
	public int getCount() {
		return raw.getCount();
	}
	
	
	/**
	 * Returns the wrapped cart itself.
	 */
	public T unwrap(){
		return raw;
	}
}
