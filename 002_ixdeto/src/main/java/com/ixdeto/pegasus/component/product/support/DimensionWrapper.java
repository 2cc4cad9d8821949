/*
 * Decorates a Dimension by forwarding its name, validity, content and id to the wrapped instance,
 * so a subclass can override only what it changes; unwrap hands back that instance.
 */
package com.ixdeto.pegasus.component.product.support;

import com.ixdeto.pegasus.component.product.Dimension;
import com.ixdeto.support.mark.Wrapper;

/** 
* @ClassName: DimensionWrapper
* @Description: 维度包装器
*/
public class DimensionWrapper<T extends Dimension> extends DimensionTemplate implements Wrapper<T> {

	/**
	 * Set once in the constructor, and every getter reads from it.
	 */
	protected final T raw;
	
	public DimensionWrapper(T raw) {
		this.raw = raw;
	}
	
	@Override
	public String getName() {
		return raw.getName();
	}

	@Override
	public boolean isValid() {
		return raw.isValid();
	}

	@Override
	public String getContent() {
		return raw.getContent();
	}

	@Override
	public Long getId() {
		return raw.getId();
	}

	@Override
	public T unwrap() {
		return raw;
	}
	
}
