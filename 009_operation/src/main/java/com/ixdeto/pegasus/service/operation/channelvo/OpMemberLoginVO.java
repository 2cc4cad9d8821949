/*
 * Carries a login id, login type and password as the input of a member login check.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

public class OpMemberLoginVO {

	private String loginId;
	private String password;
	private Integer loginType;
	
	
	
	public String getLoginId() {
		return loginId;
	}
	public Integer getLoginType() {
		return loginType;
	}
	/**
	 * The password is left out of the text so that logging this object does not print it.
	 */
	@Override
	public String toString() {
		return "OpMemberLoginVO [loginId=" + loginId + ", loginType=" + loginType + "]";
	}
	public String getPassword() {
		return password;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public void setLoginType(Integer loginType) {
		this.loginType = loginType;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
	
	
	
	
}
