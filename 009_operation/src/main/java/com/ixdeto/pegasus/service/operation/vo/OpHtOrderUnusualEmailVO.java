/*
 * Holds a flat set of package, warehouse, payment-time and push-status values plus the buyer's
 * email address, with plain getters and setters and no derived values or checks; each field stays
 * null until it is set.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpHtOrderUnusualEmailVO {
	
	private String code;
	private String channelName;
	/**
	 * Status and push codes are kept as raw Integer values; this class attaches no labels, so any
	 * display text must come from the code that reads them.
	 */
	private Integer packageStatus;
	private String phyCode;
	private String phyName;
	/**
	 * payTime's getter and setter pass the same Date reference, so a change made through one
	 * holder's reference is visible to all others.
	 */
	private Date payTime;	
	private Integer pushGaojieStatus;
	private Integer pushAlipayStatus;
	private Integer pushCustomStatus;
	private Integer gaohjieOrderStatus;
	private String declarationReceipt;
	/**
	 * buyerEmail is stored exactly as set; nothing here checks its format or whether it is empty.
	 */
	private String buyerEmail;
	
	public String getDeclarationReceipt() {
		return declarationReceipt;
	}
	public void setDeclarationReceipt(String declarationReceipt) {
		this.declarationReceipt = declarationReceipt;
	}
	public String getPhyName() {
		return phyName;
	}
	public void setPhyName(String phyName) {
		this.phyName = phyName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getChannelName() {
		return channelName;
	}
	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
	public Integer getPackageStatus() {
		return packageStatus;
	}
	public void setPackageStatus(Integer packageStatus) {
		this.packageStatus = packageStatus;
	}
	public String getPhyCode() {
		return phyCode;
	}
	public void setPhyCode(String phyCode) {
		this.phyCode = phyCode;
	}
	public Date getPayTime() {
		return payTime;
	}
	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}
	public Integer getPushGaojieStatus() {
		return pushGaojieStatus;
	}
	public void setPushGaojieStatus(Integer pushGaojieStatus) {
		this.pushGaojieStatus = pushGaojieStatus;
	}
	public Integer getPushAlipayStatus() {
		return pushAlipayStatus;
	}
	public void setPushAlipayStatus(Integer pushAlipayStatus) {
		this.pushAlipayStatus = pushAlipayStatus;
	}
	public Integer getPushCustomStatus() {
		return pushCustomStatus;
	}
	public void setPushCustomStatus(Integer pushCustomStatus) {
		this.pushCustomStatus = pushCustomStatus;
	}
	public Integer getGaohjieOrderStatus() {
		return gaohjieOrderStatus;
	}
	public void setGaohjieOrderStatus(Integer gaohjieOrderStatus) {
		this.gaohjieOrderStatus = gaohjieOrderStatus;
	}
	public String getBuyerEmail() {
		return buyerEmail;
	}
	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}
	
}
