/*
 * Serializable bean holding one nullable list of category ids, kept by reference as the caller
 * passed it.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of categories.
 */
public class PcsSkuCategoryCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Long> ids;

	public List<Long> getIds() {
		return ids;
	}

	public void setIds(List<Long> ids) {
		this.ids = ids;
	}
}
