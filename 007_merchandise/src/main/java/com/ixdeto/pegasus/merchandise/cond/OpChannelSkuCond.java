/*
 * Serializable bean holding a channel code plus one SKU code and a list of SKU codes; both SKU
 * forms can be set at once, and nothing here reconciles them.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;
import java.util.List;

/**
 * Filters of a channel's SKUs.
 */
public class OpChannelSkuCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String channelCode;
	private String skuCode;
	/**
	 * The list is kept by reference, not copied, so later changes by the caller show through.
	 */
	private List<String> skuCodes;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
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
