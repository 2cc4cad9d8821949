/*
 * One Route entry of an SF route reply, with all four values read from XML attributes rather than
 * child elements: accept_time, accept_address, opcode and remark. Every value stays a raw string,
 * so nothing here parses the accept time. Any date handling or ordering is left to whatever code
 * reads these objects.
 */
package com.ixdeto.pegasus.component.adaptor.logistics.domain.sf;

import javax.xml.bind.annotation.XmlAttribute;

public class SFRoute {
	
	private String acceptTime;
	private String acceptAddress;
	private String opcode;
	private String remark;

	@XmlAttribute(name = "accept_time")
	public String getAcceptTime() {
		return acceptTime;
	}
	
	@XmlAttribute(name = "accept_address")
	public String getAcceptAddress() {
		return acceptAddress;
	}

	@XmlAttribute(name = "opcode")
	public String getOpcode() {
		return opcode;
	}

	@XmlAttribute(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public void setAcceptAddress(String acceptAddress) {
		this.acceptAddress = acceptAddress;
	}
	public void setOpcode(String opcode) {
		this.opcode = opcode;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	@Override
	public String toString() {
		return "SFRoute [acceptTime=" + acceptTime + ", acceptAddress=" + acceptAddress + ", opcode=" + opcode
				+ ", remark=" + remark + "]";
	}

}
