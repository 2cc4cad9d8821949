/*
 * Maps the Response root element of the SF XML reply: service comes from an attribute, Head and
 * ERROR are kept as plain text, and Body is unmarshalled into SFResponseBody, which in turn
 * carries the route list. The JAXB annotations sit on the getters, so each field is filled through
 * its matching setter.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** 
 * 
 * 顺丰快递接口返回结果(XML格式)
 * 
 */
 @XmlRootElement(name="Response")
public class SFResponse {
	
	private String service;
	
	private String head;
	
	private SFResponseBody responseBody;
	
	/**
	 * Text of the ERROR element; JAXB leaves it null when the reply has no ERROR element.
	 */
	private String error;

	@XmlAttribute(name = "service")
	public String getService() {
		return service;
	}

	@XmlElement(name = "Head")
	public String getHead() {
		return head;
	}

	@XmlElement(name = "Body")
	public SFResponseBody getResponseBody() {
		return responseBody;
	}

	@XmlElement(name = "ERROR")
	public String getError() {
		return error;
	}


	public void setService(String service) {
		this.service = service;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setResponseBody(SFResponseBody responseBody) {
		this.responseBody = responseBody;
	}

	public void setError(String error) {
		this.error = error;
	}
	
	@Override
	public String toString() {
		return "SFResponse [service=" + service + ", head=" + head + ", responseBody=" + responseBody + ", error=" + error
				+ "]";
	}

	
			
}
