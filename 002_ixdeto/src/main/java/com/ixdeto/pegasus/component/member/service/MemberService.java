/*
 * Declares member creation and update, lookups by numeric id or by String code, and a search by
 * MemberCondition. update answers with a boolean rather than the saved member.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.condition.MemberCondition;
import com.ixdeto.pegasus.component.member.domain.Member;

import java.util.List;

public interface MemberService {

	Member create(Member member);

	boolean update(Member member);

	Member getById(Long id);

	Member getByCode(String code);

	/**
	 * Like getById, but a missing member throws NoSuchResourceException.
	 */
	Member check(Long id);

	List<Member> findByCondition(MemberCondition condition);
}
