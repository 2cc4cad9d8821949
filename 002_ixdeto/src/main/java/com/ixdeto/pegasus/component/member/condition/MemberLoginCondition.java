/*
 * Mutable filter bean for finding a member login by login id, union id or login type.
 */
package com.ixdeto.pegasus.component.member.condition;

import com.ixdeto.support.enums.LoginType;

/**
 * Lookup criteria for member logins; a null field does not filter.
 */
public class MemberLoginCondition {

	private String loginId;

	/**
	 * Kept apart from loginId, matching MemberLogin, which stores the two side by side.
	 */
	private String unionId;

	/**
	 * Login type as the LoginType enum; null means any type.
	 */
	private LoginType loginType;

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUnionId() {
		return unionId;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}
}
