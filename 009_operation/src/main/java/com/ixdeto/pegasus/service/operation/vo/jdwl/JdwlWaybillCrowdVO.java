/*
 * Extends the SDK's WaybillCrowdDTO with an operator ID and name, a pickup start time as text, a
 * SKU name, a guarantee fee, an express type and a list of ref codes. The additions are plain
 * fields with no checks or conversions, all null until set.
 */
package com.ixdeto.pegasus.service.operation.vo.jdwl;

import com.jdwl.open.api.sdk.domain.ldop.WaybillCrowdReceiveApi.WaybillCrowdDTO;

import java.math.BigDecimal;
import java.util.List;

public class JdwlWaybillCrowdVO extends WaybillCrowdDTO {
	
	private Long operatorId;
	private String operatorName;
	
	/**
	 * Kept as a string; this class does no date parsing or formatting.
	 */
	private String pickUpStartTimeStr;
	private String skuName;
	private BigDecimal guaranteeFee;
	private Integer expressType;

	/**
	 * The setter stores the caller's list reference and the getter returns that same reference, so
	 * later changes to the list show through this object.
	 */
	private List<String> refCodes;
	
    public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	
	public String getPickUpStartTimeStr() {
		return pickUpStartTimeStr;
	}

	public void setPickUpStartTimeStr(String pickUpStartTimeStr) {
		this.pickUpStartTimeStr = pickUpStartTimeStr;
	}

	public String getSkuName() {
		return skuName;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public BigDecimal getGuaranteeFee() {
		return guaranteeFee;
	}

	public void setGuaranteeFee(BigDecimal guaranteeFee) {
		this.guaranteeFee = guaranteeFee;
	}

	public Integer getExpressType() {
		return expressType;
	}

	public void setExpressType(Integer expressType) {
		this.expressType = expressType;
	}

	public List<String> getRefCodes() {
		return refCodes;
	}

	public void setRefCodes(List<String> refCodes) {
		this.refCodes = refCodes;
	}
}
