/*
 * Carries one notification record. One block covers identifiers for the order, merchant and shop,
 * the notification time, type, status and payload, and the processing outcome with its reason. A
 * second block holds logistics, waybill, inventory and clearance fields plus a message type. Every
 * field is a plain property with no default and no checks, so each getter returns null until its
 * setter is called.
 */
package com.ixdeto.pegasus.service.operation.vo;

import java.util.Date;

public class OpEBondenMessageVO {
	/**
	 * The id is an Integer while the other identifiers are Strings. Status-like values such as
	 * notiStatus, cusStatus, unusual and operatStatus are Integers whose meanings are defined
	 * outside this class.
	 */
	private Integer id;
	private String notiId;
	private String orderSn;
	private String merchOrderSn;
	private String merchId;
	private String shopId;
	private String thirdPartyMerchCode;
	/**
	 * The Date setters keep the caller's object rather than a copy, so mutating that object
	 * afterwards changes this record.
	 */
	private Date notiTime;
	private Date cerateTime;
	private String notiType;
	private Integer notiStatus;
	private String notiInfo;
	private Integer cusStatus;
	private Integer unusual;
	private Integer operatStatus;
	private Date processTime;
	private String unusualReason;
	
	/**
	 * These fields pair numbers with start and end times; no ordering between a start and its end
	 * is enforced here.
	 */
	private String logisticsNo;
	private Date waybillStartTime;
	private Date waybillEndTime;
	private String invtNo;
	private Date clearStartTime;
	private Date clearEndTime;
	private Integer messageType;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getNotiId() {
		return notiId;
	}
	public void setNotiId(String notiId) {
		this.notiId = notiId;
	}
	public String getOrderSn() {
		return orderSn;
	}
	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}
	public String getMerchOrderSn() {
		return merchOrderSn;
	}
	public void setMerchOrderSn(String merchOrderSn) {
		this.merchOrderSn = merchOrderSn;
	}
	public String getMerchId() {
		return merchId;
	}
	public void setMerchId(String merchId) {
		this.merchId = merchId;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getThirdPartyMerchCode() {
		return thirdPartyMerchCode;
	}
	public void setThirdPartyMerchCode(String thirdPartyMerchCode) {
		this.thirdPartyMerchCode = thirdPartyMerchCode;
	}
	public Date getNotiTime() {
		return notiTime;
	}
	public void setNotiTime(Date notiTime) {
		this.notiTime = notiTime;
	}
	public Date getCerateTime() {
		return cerateTime;
	}
	public void setCerateTime(Date cerateTime) {
		this.cerateTime = cerateTime;
	}
	public String getNotiType() {
		return notiType;
	}
	public void setNotiType(String notiType) {
		this.notiType = notiType;
	}
	public Integer getNotiStatus() {
		return notiStatus;
	}
	public void setNotiStatus(Integer notiStatus) {
		this.notiStatus = notiStatus;
	}
	public String getNotiInfo() {
		return notiInfo;
	}
	public void setNotiInfo(String notiInfo) {
		this.notiInfo = notiInfo;
	}
	public Integer getCusStatus() {
		return cusStatus;
	}
	public void setCusStatus(Integer cusStatus) {
		this.cusStatus = cusStatus;
	}
	public Integer getUnusual() {
		return unusual;
	}
	public void setUnusual(Integer unusual) {
		this.unusual = unusual;
	}
	public Integer getOperatStatus() {
		return operatStatus;
	}
	public void setOperatStatus(Integer operatStatus) {
		this.operatStatus = operatStatus;
	}
	public Date getProcessTime() {
		return processTime;
	}
	public void setProcessTime(Date processTime) {
		this.processTime = processTime;
	}
	public String getUnusualReason() {
		return unusualReason;
	}
	public void setUnusualReason(String unusualReason) {
		this.unusualReason = unusualReason;
	}
	public String getLogisticsNo() {
		return logisticsNo;
	}
	public void setLogisticsNo(String logisticsNo) {
		this.logisticsNo = logisticsNo;
	}
	public Date getWaybillStartTime() {
		return waybillStartTime;
	}
	public void setWaybillStartTime(Date waybillStartTime) {
		this.waybillStartTime = waybillStartTime;
	}
	public Date getWaybillEndTime() {
		return waybillEndTime;
	}
	public void setWaybillEndTime(Date waybillEndTime) {
		this.waybillEndTime = waybillEndTime;
	}
	public String getInvtNo() {
		return invtNo;
	}
	public void setInvtNo(String invtNo) {
		this.invtNo = invtNo;
	}
	public Date getClearStartTime() {
		return clearStartTime;
	}
	public void setClearStartTime(Date clearStartTime) {
		this.clearStartTime = clearStartTime;
	}
	public Date getClearEndTime() {
		return clearEndTime;
	}
	public void setClearEndTime(Date clearEndTime) {
		this.clearEndTime = clearEndTime;
	}
	/**
	 * A bare Integer whose allowed values are decided by callers, not by this class.
	 */
	public Integer getMessageType() {
		return messageType;
	}
	public void setMessageType(Integer messageType) {
		this.messageType = messageType;
	}
}
