/*
 * Keeps a log of point events per member. One method counts a member's records of one event type,
 * and the other appends a new record stamped with the current time.
 */
package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.dao.MemberPointEventRecordEntityMapper;
import com.ixdeto.pegasus.component.member.domain.MemberPointEventRecord;
import com.ixdeto.pegasus.component.member.model.MemberPointEventRecordEntity;
import com.ixdeto.pegasus.component.member.model.MemberPointEventRecordEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberPointEventRecordService;
import com.ixdeto.support.enums.PointEventEnum;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberPointEventRecordServiceImpl implements MemberPointEventRecordService {

	@Autowired
	private MemberPointEventRecordEntityMapper mapper;

	@Override
	public int getPointEventRecordCount(int memberId, PointEventEnum event) {
		MemberPointEventRecordEntityExample example = new MemberPointEventRecordEntityExample();
		// event must be non-null; it is matched by its id, the same value savePointEventRecord
		// stores.
		example.createCriteria().andMemberIdEqualTo(memberId).andEventTypeEqualTo(event.getId());
		return mapper.countByExample(example);
	}

	@Override
	public MemberPointEventRecord savePointEventRecord(int memberId, String memberCode, PointEventEnum event) {
		MemberPointEventRecord record = new MemberPointEventRecord();
		record.setMemberId(memberId);
		record.setMemberCode(memberCode);
		record.setEventType(event.getId());
		record.setCreateTime(new Date());
		MemberPointEventRecordEntity e = new MemberPointEventRecordEntity();
		BeanUtils.copyProperties(record, e);
		// When the insert reports zero rows the method returns null instead of a record; otherwise
		// the record gets the entity's id.
		if (mapper.insert(e) == 0) {
			return null;
		}
		record.setId(e.getId());
		return record;
	}
}
