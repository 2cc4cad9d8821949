/*
 * Declares address create, update, delete and lookup by id. It also declares listing every address
 * of one owner and fetching the address that owner has marked as default.
 */
package com.ixdeto.pegasus.component.member.service;

import com.ixdeto.pegasus.component.member.domain.MemberAddress;

import java.util.List;

public interface MemberAddressService {

	MemberAddress create(MemberAddress address);

	boolean update(MemberAddress address);

	boolean delete(Long id);

	MemberAddress getById(Long id);

	List<MemberAddress> list(Long ownerId);

	MemberAddress getDefaultByOwnerId(Long ownerId);
}
