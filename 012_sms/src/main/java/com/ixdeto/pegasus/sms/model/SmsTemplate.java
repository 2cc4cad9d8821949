package com.ixdeto.pegasus.sms.model;

/**
 * A message template, looked up by its code; {name} in its content is replaced by the request's
 * value of that name.
 */
public class SmsTemplate {

	private Long id;
	private String code;
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
