/*
 * Declares creating and updating MemberLogin records, listing every login of one member, and a
 * search driven by a MemberLoginCondition.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.condition.MemberLoginCondition;
import com.ixdeto.pegasus.component.member.domain.MemberLogin;

import java.util.List;

public interface MemberLoginService {

	MemberLogin create(MemberLogin memberLogin);

	boolean update(MemberLogin memberLogin);

	List<MemberLogin> getByMemberId(Long memberId);

	List<MemberLogin> findByCondition(MemberLoginCondition condition);
}
