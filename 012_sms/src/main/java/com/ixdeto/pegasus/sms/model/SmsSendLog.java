/*
 * Send-log record that holds what an SmsResult holds plus a creation time and a reason text for
 * the send status. The listing service fills in that reason when logs are read back.
 */
package com.ixdeto.pegasus.sms.model;

import java.util.Date;

public class SmsSendLog extends SmsResult {
	
	private Date createTime;
	private String sendStatusReason;

	public Date getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getSendStatusReason() {
		return sendStatusReason;
	}

	public void setSendStatusReason(String sendStatusReason) {
		this.sendStatusReason = sendStatusReason;
	}
	
	public SmsSendLog() {
	}
	
	/**
	 * Copies eleven result fields one by one through the setters. createTime and sendStatusReason
	 * stay null here.
	 */
	public SmsSendLog(SmsResult smsResult) {
		this.setUri(smsResult.getUri());
		this.setPhone(smsResult.getPhone());
		this.setPlatformId(smsResult.getPlatformId());
		this.setSignatureCode(smsResult.getSignatureCode());
		this.setTemplateCode(smsResult.getTemplateCode());
		this.setContent(smsResult.getContent());
		this.setResponse(smsResult.getResponse());
		this.setStatus(smsResult.getStatus());
		this.setMessage(smsResult.getMessage());
		this.setSendStatus(smsResult.getSendStatus());
		this.setMsgId(smsResult.getMsgId());
	}
	

}
