/*
 * Three boxed fields, each null until set, so a condition can leave any of them unspecified
 * instead of defaulting to 0 or false.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters for the attributes of a product.
 */
public class OpAttributeCond implements Serializable {

	/**
	 * Fixed at 1L, so the serialized form stays readable across compatible changes such as added
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	private Long productId;
	private Boolean withValues;
	private Boolean active;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public Boolean getWithValues() {
		return withValues;
	}

	public void setWithValues(Boolean withValues) {
		this.withValues = withValues;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
