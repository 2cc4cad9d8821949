/*
 * Reads and writes members through a MyBatis mapper, copying between Member and MemberEntity by
 * property name with Spring's BeanUtils. findByCondition builds the criteria for lookups by code
 * or verified mobile. getByCode and check reuse the other lookups rather than querying on their
 * own.
 */
package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.condition.MemberCondition;
import com.ixdeto.pegasus.component.member.dao.MemberEntityMapper;
import com.ixdeto.pegasus.component.member.domain.Member;
import com.ixdeto.pegasus.component.member.model.MemberEntity;
import com.ixdeto.pegasus.component.member.model.MemberEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberService;
import com.ixdeto.support.exception.NoSuchResourceException;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberServiceImpl implements MemberService {

	@Autowired
	private MemberEntityMapper mapper;

	private static Member toDomain(MemberEntity entity) {
		if (entity == null) {
			return null;
		}
		Member member = new Member();
		BeanUtils.copyProperties(entity, member);
		return member;
	}

	private static MemberEntity toEntity(Member member) {
		MemberEntity entity = new MemberEntity();
		BeanUtils.copyProperties(member, entity);
		return entity;
	}

	@Override
	public Member create(Member member) {
		MemberEntity entity = toEntity(member);
		mapper.insert(entity);
		// No create time is defaulted here; the id the entity holds after the insert is set on the
		// caller's object.
		member.setId(entity.getId());
		return member;
	}

	/**
	 * Writes the member's non-null fields.
	 */
	@Override
	public boolean update(Member member) {
		return mapper.updateByPrimaryKeySelective(toEntity(member)) > 0;
	}

	@Override
	public Member getById(Long id) {
		return toDomain(mapper.selectByPrimaryKey(id));
	}

	@Override
	public Member getByCode(String code) {
		MemberCondition condition = new MemberCondition();
		condition.setCode(code);
		List<Member> list = findByCondition(condition);
		// Gives the match with the lowest id, or null when no member has the code.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public Member check(Long id) {
		Member member = getById(id);
		if (member == null) {
			// Turns a missing member into NoSuchResourceException carrying a label and the id, so
			// callers get no null from this method.
			throw new NoSuchResourceException("会员", id);
		}
		return member;
	}

	@Override
	public List<Member> findByCondition(MemberCondition condition) {
		MemberEntityExample example = new MemberEntityExample();
		MemberEntityExample.Criteria criteria = example.createCriteria();
		// A null code or mobile adds no criterion; with both null the query is not narrowed and
		// rows come by id.
		if (condition.getCode() != null) {
			criteria.andCodeEqualTo(condition.getCode());
		}
		if (condition.getVerifiedMobile() != null) {
			criteria.andVerifiedMobileEqualTo(condition.getVerifiedMobile());
		}
		example.setOrderByClause("id");
		List<Member> list = new ArrayList<>();
		for (MemberEntity e : mapper.selectByExample(example)) {
			list.add(toDomain(e));
		}
		return list;
	}
}
