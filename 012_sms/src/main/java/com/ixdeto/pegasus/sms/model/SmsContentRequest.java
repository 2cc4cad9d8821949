package com.ixdeto.pegasus.sms.model;

import com.ixdeto.pegasus.sms.enums.SmsTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Input for one SMS of plain content to several phones, with an optional country number (digits
 * without "+") and message type.
 */
public class SmsContentRequest implements Serializable {

	private List<String> phoneList;

	private String content;

	private String countryNumber;

	private SmsTypeEnum type;

	public List<String> getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List<String> phoneList) {
		this.phoneList = phoneList;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCountryNumber() {
		return countryNumber;
	}

	public void setCountryNumber(String countryNumber) {
		this.countryNumber = countryNumber;
	}

	public SmsTypeEnum getType() {
		return type;
	}

	public void setType(SmsTypeEnum type) {
		this.type = type;
	}
}
