/*
 * Carries the outcome of one SMS send back to the caller. successResult builds a result marked
 * success with the platform id, the platform's answer and the content. errorResult builds the same
 * result through successResult, then turns it into a failure with error, which also logs the
 * message. Phone, codes, uri, sendStatus and msgId are set afterwards through the setters.
 */
package com.ixdeto.pegasus.sms.model;

import org.slf4j.Logger;

/**
 * The outcome of one send: the platform, what was sent and to whom, the platform's answer, and a
 * status of "success" or "error" with its message.
 */
public class SmsResult {

	/**
	 * After either factory, status holds one of these two strings; test it with equals against
	 * these constants.
	 */
	public static final String STATUS_SUCCESS = "success";
	public static final String STATUS_ERROR = "error";

	private String uri;
	private String phone;
	private Long platformId;
	private String signatureCode;
	private String templateCode;
	private String content;
	private String response;
	private String status;
	private String message;
	private String sendStatus;
	private String msgId;

	/**
	 * A null platform leaves platformId null instead of throwing; response and content are stored
	 * as given.
	 */
	public static SmsResult successResult(SmsPlatform platform, String response, String content) {
		SmsResult result = new SmsResult();
		if (platform != null) {
			result.setPlatformId(platform.getId());
		}
		result.setResponse(response);
		result.setContent(content);
		result.setStatus(STATUS_SUCCESS);
		return result;
	}

	public static SmsResult errorResult(Logger log, SmsPlatform platform, String response, String message) {
		// Going through successResult sets platformId the same way as on success, while content
		// stays null. Example: errorResult(log, p, "timeout", "send failed") gives status "error",
		// response "timeout" and message "send failed", and logs "send failed" at error level.
		return successResult(platform, null, null).error(log, response, message);
	}

	/**
	 * Marks this result failed with the platform's answer and the message, and logs the message.
	 */
	public SmsResult error(Logger log, String response, String message) {
		// Logging comes before any field changes, so a null log throws with the result still
		// unchanged.
		log.error(message);
		this.response = response;
		this.status = STATUS_ERROR;
		this.message = message;
		return this;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getPlatformId() {
		return platformId;
	}

	public void setPlatformId(Long platformId) {
		this.platformId = platformId;
	}

	public String getSignatureCode() {
		return signatureCode;
	}

	public void setSignatureCode(String signatureCode) {
		this.signatureCode = signatureCode;
	}

	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
}
