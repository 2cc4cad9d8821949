/*
 * Filters spvs by one product id and/or a list of spv ids, both null until set.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of public spvs.
 */
public class PsSpvCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long productId;
	/**
	 * The list reference is stored as given. A null list and an empty list are not told apart
	 * here.
	 */
	private List<Long> spvIds;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public List<Long> getSpvIds() {
		return spvIds;
	}

	public void setSpvIds(List<Long> spvIds) {
		this.spvIds = spvIds;
	}
}
