/*
 * Carries two string values, a code and a verified mobile number, through plain getters and
 * setters; nothing is checked or converted.
 */
package com.ixdeto.pegasus.component.member.condition;

public class MemberCondition {
	
	private String code;
	
	private String verifiedMobile;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVerifiedMobile() {
		return verifiedMobile;
	}

	public void setVerifiedMobile(String verifiedMobile) {
		this.verifiedMobile = verifiedMobile;
	}
	
}
