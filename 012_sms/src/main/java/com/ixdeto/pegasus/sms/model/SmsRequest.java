/*
 * Carries one outgoing SMS request: a signature code, a template code, a target phone, and a map
 * from name to value for template variables. The map is filled one entry at a time through
 * addVariable or replaced whole through setParameters.
 */
package com.ixdeto.pegasus.sms.model;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class SmsRequest implements Serializable {

	private String signatureCode;//签名
	
	private String templateCode;//模板
	
	private String phone;//手机号
	
	/**
	 * Starts as an empty Commons Collections map, so addVariable works without any earlier call to
	 * setParameters.
	 */
	private Map<String, Object> parameters = new HashedMap();

	public SmsRequest(String signatureCode, String templateCode, String phone) {
		this.signatureCode = signatureCode;
		this.templateCode = templateCode; 
		this.phone = phone;
	}
	
	/**
	 * Keeps the given map itself, so later addVariable calls write into the caller's map.
	 */
	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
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
	
	public void addVariable(String name, Object value) {
		parameters.put(name, value);
	}
	
	public Object getVariable(String name) {
		return parameters.get(name);
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
}
