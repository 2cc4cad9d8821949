package com.ixdeto.member.service;

import com.ixdeto.member.vo.MemberAddressVO;

import java.util.List;
import java.util.Map;

/** Stand-in for the shop's member system: members' addresses. */
public interface MemberAddressService {

    Map<String, List<MemberAddressVO>> batchList(List<String> memberCodes);
}
