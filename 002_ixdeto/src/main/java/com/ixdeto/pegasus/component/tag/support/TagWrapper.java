/*
 * Base decorator for tags: it holds one Tag, and each getter it overrides forwards to that tag.
 * Subclasses can change single values, while unwrap still gives back the original object.
 */
package com.ixdeto.pegasus.component.tag.support;

import com.ixdeto.pegasus.component.tag.Tag;
import com.ixdeto.support.mark.Wrapper;

import java.util.Date;

/**
 * 
<b>标签包装器</b>
 *
 * @param <T>
 */
public class TagWrapper<T extends Tag>  extends TagTemplate implements Wrapper<T>{

	protected final T raw;
	
	/**
	 * raw is stored without a check; if it is null, each forwarding getter throws
	 * NullPointerException.
	 */
	public TagWrapper(T raw) {
		this.raw = raw;
	}
	
	@Override
	public boolean isValid() {
		return this.raw.isValid();
	}

	@Override
	public Long getCreatorId() {
		return raw.getCreatorId();
	}

	@Override
	public Date getCreateTime() {
		return raw.getCreateTime();
	}

	@Override
	public Date getUpdateTime() {
		return raw.getUpdateTime();
	}

	@Override
	public String getName() {
		return raw.getName();
	}

	@Override
	public String getIcon() {
		return raw.getIcon();
	}

	@Override
	public String getText() {
		return raw.getText();
	}

	@Override
	public String getLink() {
		return raw.getLink();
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
