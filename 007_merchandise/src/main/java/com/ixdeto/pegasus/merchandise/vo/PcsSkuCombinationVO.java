/*
 * Holds one sub-SKU entry of a combined spv: its spv id, sub-SKU code, amount, attribute value
 * ids, and the attribute name, value and object. No field is derived from another.
 */
package com.ixdeto.pegasus.merchandise.vo;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One sub-SKU of a combined spv.
 */
public class PcsSkuCombinationVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long spvId;
	private String subSkuCode;
	/**
	 * Stored as an Integer without range checks, so zero or negative values are kept.
	 */
	private Integer amount;
	/**
	 * Declared as LinkedHashMap, so callers must pass that type, and iteration follows insertion
	 * order. The getter returns the stored map itself.
	 */
	private LinkedHashMap<Long, Long> attrValueIds;
	/**
	 * attrName and attrValue are plain strings set independently of opAttributeVO.
	 */
	private String attrName;
	private String attrValue;
	/**
	 * Not synchronised with attrName or attrValue, so each must be filled separately.
	 */
	private OpAttributeVO opAttributeVO;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getSpvId() {
		return spvId;
	}

	public void setSpvId(Long spvId) {
		this.spvId = spvId;
	}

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

	public LinkedHashMap<Long, Long> getAttrValueIds() {
		return attrValueIds;
	}

	public void setAttrValueIds(LinkedHashMap<Long, Long> attrValueIds) {
		this.attrValueIds = attrValueIds;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	public OpAttributeVO getOpAttributeVO() {
		return opAttributeVO;
	}

	public void setOpAttributeVO(OpAttributeVO opAttributeVO) {
		this.opAttributeVO = opAttributeVO;
	}
}
