/*
 * Carries one auto-allotment run record for display: the rule it ran under, when it ran, who
 * triggered it, its status and result codes, and the channel. Only the status description is
 * computed; every other property is a plain stored field.
 */
package com.ixdeto.pegasus.service.warehouse.vo;

import com.ixdeto.pegasus.service.warehouse.enums.WhAutoAllotStatusEnum;

import java.util.Date;

public class WhAutoAllotRecordVO {

	private Integer id;

	private Integer ruleId;

	private Date allotTime;

	private Integer creator;

	private Short allotStatus;

	private Short allotResult;

	private String operatorName;

	private String allotStatusDesc;

	/**
	 * Primitive, so it reads 0 until setAllotChannel is called, while the boxed fields stay null.
	 */
	private short allotChannel;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRuleId() {
		return ruleId;
	}

	public void setRuleId(Integer ruleId) {
		this.ruleId = ruleId;
	}

	public Date getAllotTime() {
		return allotTime;
	}

	public void setAllotTime(Date allotTime) {
		this.allotTime = allotTime;
	}

	public Integer getCreator() {
		return creator;
	}

	public void setCreator(Integer creator) {
		this.creator = creator;
	}

	public Short getAllotStatus() {
		return allotStatus;
	}

	public void setAllotStatus(Short allotStatus) {
		this.allotStatus = allotStatus;
	}

	public Short getAllotResult() {
		return allotResult;
	}

	public void setAllotResult(Short allotResult) {
		this.allotResult = allotResult;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	/**
	 * Looked up from allotStatus through WhAutoAllotStatusEnum on every call, so it follows later
	 * setAllotStatus calls.
	 */
	public String getAllotStatusDesc() {
		return WhAutoAllotStatusEnum.getDesc(allotStatus);
	}

	public short getAllotChannel() {
		return allotChannel;
	}

	public void setAllotChannel(short allotChannel) {
		this.allotChannel = allotChannel;
	}

}
