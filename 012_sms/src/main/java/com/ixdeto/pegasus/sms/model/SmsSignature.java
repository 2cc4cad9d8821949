package com.ixdeto.pegasus.sms.model;

/**
 * A signature, looked up by its code; its text goes between 【】 before the message.
 */
public class SmsSignature {

	private Long id;
	private String code;
	private String signature;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
