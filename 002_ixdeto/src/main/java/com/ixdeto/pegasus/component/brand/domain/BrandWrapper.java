/*
 * Presents any Brand as a BrandTemplate by forwarding every getter to the wrapped instance, with
 * unwrap handing back that same instance typed as T. A null raw is accepted by the constructor,
 * and each getter then throws NullPointerException.
 */
package com.ixdeto.pegasus.component.brand.domain;

import com.ixdeto.support.mark.Wrapper;

import java.util.Date;

public class BrandWrapper<T extends Brand> extends BrandTemplate implements Wrapper<T> {
	
	protected final T raw;

	public BrandWrapper(T raw) {
		this.raw = raw;
	}

	@Override
	public Long getId() {
		return raw.getId();
	}
	
	@Override
	public Long getCountryId() {
		return raw.getCountryId();
	}
	
	@Override
	public String getName() {
		return raw.getName();
	}
	
	@Override
	public String getDescription() {
		return raw.getDescription();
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
