/*
 * Maps a send status code answered by a platform to its reason text; code is the column that
 * SmsSendLogStatusExample selects on.
 */
package com.ixdeto.pegasus.sms.model;

/**
 * The reason text of a platform's send status code.
 */
public class SmsSendLogStatus {

	private Long id;
	private String code;
	private String reason;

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

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
