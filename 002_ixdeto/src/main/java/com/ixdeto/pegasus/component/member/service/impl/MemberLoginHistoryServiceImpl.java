/*
 * Records one login of a member. The history is mapped field by field onto its entity, with the
 * access way enum stored as its id, and then inserted.
 */
package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.dao.MemberLoginHistoryEntityMapper;
import com.ixdeto.pegasus.component.member.domain.MemberLoginHistory;
import com.ixdeto.pegasus.component.member.model.MemberLoginHistoryEntity;
import com.ixdeto.pegasus.component.member.service.MemberLoginHistoryService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberLoginHistoryServiceImpl implements MemberLoginHistoryService {

	@Autowired
	private MemberLoginHistoryEntityMapper mapper;

	@Override
	public MemberLoginHistory create(MemberLoginHistory history) {
		// Login time defaults to now only when the caller left it null.
		if (history.getLoginTime() == null) {
			history.setLoginTime(new Date());
		}
		MemberLoginHistoryEntity e = new MemberLoginHistoryEntity();
		e.setMemberId(history.getMemberId());
		e.setMemberLoginId(history.getMemberLoginId());
		e.setAccessWay(history.getAccessWay() == null ? null : history.getAccessWay().getId());
		e.setLoginTime(history.getLoginTime());
		mapper.insert(e);
		// The caller's object gets the entity's id after the insert and is returned.
		history.setId(e.getId());
		return history;
	}
}
