/*
 * Stores a sub-SKU code, its amount and optionally the full PsSkuVO. Nothing checks that
 * subSkuVO's skuCode equals subSkuCode or that amount is positive.
 */
package com.ixdeto.pegasus.merchandise.vo;

/**
 * One sub-SKU of a combined storefront spv.
 */
public class PsSkuCombinationVO extends PsBaseVO {

	private static final long serialVersionUID = 1L;

	private String subSkuCode;
	private Integer amount;
	private PsSkuVO subSkuVO;

	public String getSubSkuCode() {
		return subSkuCode;
	}

	public void setSubSkuCode(String subSkuCode) {
		this.subSkuCode = subSkuCode;
	}

	public Integer getAmount() {
		return amount;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public PsSkuVO getSubSkuVO() {
		return subSkuVO;
	}

	public void setSubSkuVO(PsSkuVO subSkuVO) {
		this.subSkuVO = subSkuVO;
	}
}
