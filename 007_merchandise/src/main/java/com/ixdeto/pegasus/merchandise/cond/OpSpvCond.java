/*
 * Serializable bean selecting spvs by product id and SKU code list, with two Boolean flags; every
 * field is a reference type, so all start null.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of a product's spvs.
 */
public class OpSpvCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long productId;
	/**
	 * Kept by reference; the caller's list is shared, not copied.
	 */
	private List<String> skuCodes;
	/**
	 * withSku and withSkuCombination are independent; nothing here requires one for the other.
	 */
	private Boolean withSku;
	private Boolean withSkuCombination;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public void setSkuCodes(List<String> skuCodes) {
		this.skuCodes = skuCodes;
	}

	public Boolean getWithSku() {
		return withSku;
	}

	public void setWithSku(Boolean withSku) {
		this.withSku = withSku;
	}

	public Boolean getWithSkuCombination() {
		return withSkuCombination;
	}

	public void setWithSkuCombination(Boolean withSkuCombination) {
		this.withSkuCombination = withSkuCombination;
	}
}
