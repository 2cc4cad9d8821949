package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.condition.MemberLoginCondition;
import com.ixdeto.pegasus.component.member.dao.MemberLoginEntityMapper;
import com.ixdeto.pegasus.component.member.domain.MemberLogin;
import com.ixdeto.pegasus.component.member.model.MemberLoginEntity;
import com.ixdeto.pegasus.component.member.model.MemberLoginEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberLoginService;
import com.ixdeto.support.enums.LoginType;
import com.ixdeto.support.util.EnumUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberLoginServiceImpl implements MemberLoginService {

	@Autowired
	private MemberLoginEntityMapper mapper;

	/**
	 * Expects a non-null entity; EnumUtil turns the stored type id back into a LoginType.
	 */
	private static MemberLogin toDomain(MemberLoginEntity e) {
		MemberLogin d = new MemberLogin();
		d.setId(e.getId());
		d.setMemberId(e.getMemberId());
		d.setLoginType(EnumUtil.valueOf(e.getLoginType(), LoginType.class));
		d.setLoginId(e.getLoginId());
		d.setUnionId(e.getUnionId());
		d.setPasswd(e.getPasswd());
		d.setMobileCode(e.getMobileCode());
		d.setCreateTime(e.getCreateTime());
		return d;
	}

	private static MemberLoginEntity toEntity(MemberLogin d) {
		MemberLoginEntity e = new MemberLoginEntity();
		e.setId(d.getId());
		e.setMemberId(d.getMemberId());
		// A null type stays null, so a selective update leaves the stored type as it is.
		e.setLoginType(d.getLoginType() == null ? null : d.getLoginType().getId());
		e.setLoginId(d.getLoginId());
		e.setUnionId(d.getUnionId());
		// The password value is copied as it stands in both directions; no hashing happens here.
		e.setPasswd(d.getPasswd());
		e.setMobileCode(d.getMobileCode());
		e.setCreateTime(d.getCreateTime());
		return e;
	}

	private List<MemberLogin> select(MemberLoginEntityExample example) {
		// Overwrites any ordering already on the example, so results come back by ascending id.
		example.setOrderByClause("id");
		List<MemberLogin> list = new ArrayList<>();
		for (MemberLoginEntity e : mapper.selectByExample(example)) {
			list.add(toDomain(e));
		}
		return list;
	}

	@Override
	public MemberLogin create(MemberLogin memberLogin) {
		if (memberLogin.getCreateTime() == null) {
			memberLogin.setCreateTime(new Date());
		}
		MemberLoginEntity e = toEntity(memberLogin);
		mapper.insert(e);
		// The id read back from the entity after the insert is set on the caller's object, which
		// is returned.
		memberLogin.setId(e.getId());
		return memberLogin;
	}

	@Override
	public boolean update(MemberLogin memberLogin) {
		return mapper.updateByPrimaryKeySelective(toEntity(memberLogin)) > 0;
	}

	@Override
	public List<MemberLogin> getByMemberId(Long memberId) {
		MemberLoginEntityExample example = new MemberLoginEntityExample();
		example.createCriteria().andMemberIdEqualTo(memberId);
		return select(example);
	}

	@Override
	public List<MemberLogin> findByCondition(MemberLoginCondition condition) {
		MemberLoginEntityExample example = new MemberLoginEntityExample();
		MemberLoginEntityExample.Criteria criteria = example.createCriteria();
		// Each non-null field adds an AND criterion; with all three null the query is not
		// narrowed.
		if (condition.getLoginId() != null) {
			criteria.andLoginIdEqualTo(condition.getLoginId());
		}
		if (condition.getUnionId() != null) {
			criteria.andUnionIdEqualTo(condition.getUnionId());
		}
		if (condition.getLoginType() != null) {
			criteria.andLoginTypeEqualTo(condition.getLoginType().getId());
		}
		return select(example);
	}
}
