/*
 * Holds one stock transfer between two channels. It carries an id and code, the source and target
 * channel codes and names, the transfer and finish times, a status, the applying operator, a
 * warehouse allot code, the per-SKU transfer lines and an isSelf value. All fields are set through
 * setters, and nothing is validated or derived.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;
import java.util.List;

/**
 * 账号间库存转移
 */
public class OpTransBtChannelVO {

	private Long id;
	private String code;
	private String sourceChannelCode;
	private String sourceChannelName;
	private String targetChannelCode;
	private String targetChannelName;
	/**
	 * Date is mutable, and the getter returns the stored instance, so changing it through the
	 * getter changes this object.
	 */
	private Date transTime;
	private Date finishTime;
	/**
	 * Boxed Integer, so null means unset. The class gives no meaning to its values.
	 */
	private Integer transStatus;
	private Integer applyOperatorId;
	private String applyOperatorName;
	
	private String whAllotCode;
	
	/**
	 * Per-SKU lines are held by reference and stay null until set.
	 */
	private List<OpTransBtChnSkuVO> transBtChnSkuVOs;

	/**
	 * Integer rather than boolean. The class does not restrict it, so any value, including null,
	 * can be stored.
	 */
	private Integer isSelf;
	
	
	public Integer getIsSelf() {
		return isSelf;
	}
	public void setIsSelf(Integer isSelf) {
		this.isSelf = isSelf;
	}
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
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public List<OpTransBtChnSkuVO> getTransBtChnSkuVOs() {
		return transBtChnSkuVOs;
	}
	public void setTransBtChnSkuVOs(List<OpTransBtChnSkuVO> transBtChnSkuVOs) {
		this.transBtChnSkuVOs = transBtChnSkuVOs;
	}
	public String getSourceChannelName() {
		return sourceChannelName;
	}
	public void setSourceChannelName(String sourceChannelName) {
		this.sourceChannelName = sourceChannelName;
	}
	public String getTargetChannelName() {
		return targetChannelName;
	}
	public void setTargetChannelName(String targetChannelName) {
		this.targetChannelName = targetChannelName;
	}
	public Date getFinishTime() {
		return finishTime;
	}
	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}
	public String getWhAllotCode() {
		return whAllotCode;
	}
	public void setWhAllotCode(String whAllotCode) {
		this.whAllotCode = whAllotCode;
	}
	
}
