/*
 * Serializable bean naming a channel, products by single id or id list, and an on-shelf value held
 * as an Integer; all four are null until set, and no setter validates.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of what channels may sell.
 */
public class OpChnCanSaleProdCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelCode;
	private Long productId;
	/**
	 * Stored as given, so an empty list and null stay different values.
	 */
	private List<Long> productIds;
	/**
	 * Integer rather than Boolean, so it holds a number, not true or false; this class gives its
	 * values no meaning.
	 */
	private Integer onShelf;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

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

	public Integer getOnShelf() {
		return onShelf;
	}

	public void setOnShelf(Integer onShelf) {
		this.onShelf = onShelf;
	}
}
