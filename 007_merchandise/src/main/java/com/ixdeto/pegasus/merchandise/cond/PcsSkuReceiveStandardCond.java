/*
 * Serializable bean filtering receive standards by SKU code, SKU name or rule id; nothing is
 * validated or defaulted, so unset fields stay null.
 */
package com.ixdeto.pegasus.merchandise.cond;

import java.io.Serializable;

/**
 * Filters of SKU receive standards.
 */
public class PcsSkuReceiveStandardCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private String skuCode;
	private String skuName;
	/**
	 * Long rather than long, so a missing rule id is null, not 0.
	 */
	private Long ruleId;

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public Long getRuleId() {
		return ruleId;
	}

	public void setRuleId(Long ruleId) {
		this.ruleId = ruleId;
	}
}
