package com.ixdeto.pegasus.sms.cond;

import java.util.Date;

/**
 * Conditions of the send-log search; a null field is no condition. createTimeEnd is a day: the
 * service moves it to the next day's start, so that day's sends are included.
 */
public class SmsSendLogCond {

	private String phone;
	private String templateCode;
	private String status;
	private Date createTimeStart;
	private Date createTimeEnd;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTimeStart() {
		return createTimeStart;
	}

	public void setCreateTimeStart(Date createTimeStart) {
		this.createTimeStart = createTimeStart;
	}

	public Date getCreateTimeEnd() {
		return createTimeEnd;
	}

	public void setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
	}
}
