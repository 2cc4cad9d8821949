/*
 * Holds filter values for querying transfers from a source channel to a target channel, including
 * a transfer time window, a status and the applying operator. All fields start as null, and each
 * accessor passes its value straight through.
 */
package com.ixdeto.pegasus.service.operation.cond;

import com.ixdeto.common.BaseQueryCond;

import java.util.Date;

public class OpTransBtChannelCond extends BaseQueryCond {
	
	private String code;
	private String sourceChannelCode;
	private String targetChannelCode;
	/**
	 * transTime and transTimeEnd form one window; their accessors sit apart, with the end pair
	 * placed last. Dates are mutable and kept by reference, not copied.
	 */
	private Date transTime;
	private Date transTimeEnd;
	private Integer transStatus;
	/**
	 * The operator id and name are separate filters; setting one does not fill in or check the
	 * other.
	 */
	private Integer applyOperatorId;
	private String applyOperatorName;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSourceChannelCode() {
		return sourceChannelCode;
	}

	public void setSourceChannelCode(String sourceChannelCode) {
		this.sourceChannelCode = sourceChannelCode;
	}

	public String getTargetChannelCode() {
		return targetChannelCode;
	}

	public void setTargetChannelCode(String targetChannelCode) {
		this.targetChannelCode = targetChannelCode;
	}

	public Date getTransTime() {
		return transTime;
	}

	public void setTransTime(Date transTime) {
		this.transTime = transTime;
	}

	public Integer getTransStatus() {
		return transStatus;
	}

	public void setTransStatus(Integer transStatus) {
		this.transStatus = transStatus;
	}

	public Integer getApplyOperatorId() {
		return applyOperatorId;
	}

	public void setApplyOperatorId(Integer applyOperatorId) {
		this.applyOperatorId = applyOperatorId;
	}

	public String getApplyOperatorName() {
		return applyOperatorName;
	}

	public void setApplyOperatorName(String applyOperatorName) {
		this.applyOperatorName = applyOperatorName;
	}

	public Date getTransTimeEnd() {
		return transTimeEnd;
	}

	public void setTransTimeEnd(Date transTimeEnd) {
		this.transTimeEnd = transTimeEnd;
	}

}
