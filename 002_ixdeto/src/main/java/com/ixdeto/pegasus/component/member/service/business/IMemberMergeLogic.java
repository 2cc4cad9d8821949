package com.ixdeto.pegasus.component.member.service.business;

import com.ixdeto.support.enums.LoginType;

public interface IMemberMergeLogic {

	/**
	 * Merges the sub member into the main member; failures throw.
	 */
	boolean mergeMember(Long mainMemberId, Long subMemberId);

	/**
	 * Merges into the main member the other members that hold the verified mobile, by the
	 * strategy of the login type.
	 */
	void doMemberMerge(Long mainMemberId, String verifiedMobile, LoginType loginType);
}
