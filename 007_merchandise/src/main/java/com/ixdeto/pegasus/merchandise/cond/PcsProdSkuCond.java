/*
 * Serializable bean for product-sku lookups by one product id, a list of them, one SKU code or a
 * list of codes; any mix may be set, and the class enforces no exclusivity.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of product-sku bindings.
 */
public class PcsProdSkuCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long productId;
	/**
	 * Both lists are stored by reference as passed, so null and an empty list stay distinct.
	 */
	private List<Long> productIds;
	private String skuCode;
	private List<String> skuCodes;

	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public List<Long> getProductIds() {
		return productIds;
	}

	public void setProductIds(List<Long> productIds) {
		this.productIds = productIds;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public List<String> getSkuCodes() {
		return skuCodes;
	}

	public void setSkuCodes(List<String> skuCodes) {
		this.skuCodes = skuCodes;
	}
}
