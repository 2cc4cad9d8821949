/*
 * Manages a member's addresses through a MyBatis mapper, copying between MemberAddress and its
 * entity with Spring's BeanUtils. create and update store the row first and then call
 * clearOtherDefaults inside one Spring transaction, so the default flag and the row change commit
 * together. The reads list an owner's addresses default-first or pick out the default one.
 */
package com.ixdeto.pegasus.component.member.service.impl;

import com.ixdeto.pegasus.component.member.dao.MemberAddressEntityMapper;
import com.ixdeto.pegasus.component.member.domain.MemberAddress;
import com.ixdeto.pegasus.component.member.model.MemberAddressEntity;
import com.ixdeto.pegasus.component.member.model.MemberAddressEntityExample;
import com.ixdeto.pegasus.component.member.service.MemberAddressService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * A member has at most one default address: making one default clears the flag on the others.
 */
@Service
public class MemberAddressServiceImpl implements MemberAddressService {

	@Autowired
	private MemberAddressEntityMapper mapper;

	private static MemberAddress toDomain(MemberAddressEntity e) {
		if (e == null) {
			return null;
		}
		MemberAddress d = new MemberAddress();
		BeanUtils.copyProperties(e, d);
		return d;
	}

	private static MemberAddressEntity toEntity(MemberAddress d) {
		MemberAddressEntity e = new MemberAddressEntity();
		BeanUtils.copyProperties(d, e);
		return e;
	}

	/**
	 * Sets isDefault to false on the owner's other default rows, leaving keptId alone; for owner 7
	 * whose default is address 3, keeping 9 turns 3 off. The selective update writes only that
	 * flag.
	 */
	private void clearOtherDefaults(Long ownerId, Long keptId) {
		MemberAddressEntity record = new MemberAddressEntity();
		record.setIsDefault(false);
		MemberAddressEntityExample example = new MemberAddressEntityExample();
		example.createCriteria().andOwnerIdEqualTo(ownerId).andIsDefaultEqualTo(true).andIdNotEqualTo(keptId);
		mapper.updateByExampleSelective(record, example);
	}

	@Override
	@Transactional
	public MemberAddress create(MemberAddress address) {
		if (address.getCreateTime() == null) {
			address.setCreateTime(new Date());
		}
		MemberAddressEntity e = toEntity(address);
		// The insert comes first because the new id is needed to exclude this row from the
		// clearing.
		mapper.insert(e);
		address.setId(e.getId());
		if (Boolean.TRUE.equals(address.getIsDefault())) {
			clearOtherDefaults(address.getOwnerId(), address.getId());
		}
		return address;
	}

	@Override
	@Transactional
	public boolean update(MemberAddress address) {
		boolean updated = mapper.updateByPrimaryKeySelective(toEntity(address)) > 0;
		// Only a successful update that sets the flag clears the others; null or false leaves
		// other defaults as they are.
		if (updated && Boolean.TRUE.equals(address.getIsDefault())) {
			// The owner is read from the stored row, since a selective update may carry only the
			// id and the changed fields.
			MemberAddress stored = getById(address.getId());
			clearOtherDefaults(stored.getOwnerId(), stored.getId());
		}
		return updated;
	}

	@Override
	public boolean delete(Long id) {
		return mapper.deleteByPrimaryKey(id) > 0;
	}

	@Override
	public MemberAddress getById(Long id) {
		return toDomain(mapper.selectByPrimaryKey(id));
	}

	@Override
	public List<MemberAddress> list(Long ownerId) {
		MemberAddressEntityExample example = new MemberAddressEntityExample();
		example.createCriteria().andOwnerIdEqualTo(ownerId);
		// The default address comes first, then the rest by ascending id.
		example.setOrderByClause("is_default desc, id");
		List<MemberAddress> list = new ArrayList<>();
		for (MemberAddressEntity e : mapper.selectByExample(example)) {
			list.add(toDomain(e));
		}
		return list;
	}

	@Override
	public MemberAddress getDefaultByOwnerId(Long ownerId) {
		MemberAddressEntityExample example = new MemberAddressEntityExample();
		example.createCriteria().andOwnerIdEqualTo(ownerId).andIsDefaultEqualTo(true);
		List<MemberAddressEntity> list = mapper.selectByExample(example);
		// No ordering is set, so if several rows are flagged the first one returned is used.
		return list.isEmpty() ? null : toDomain(list.get(0));
	}
}
