package com.ixdeto.member.service;

import com.ixdeto.member.dto.MemberLoginQueryCondDTO;
import com.ixdeto.member.vo.MemberLoginVO;

import java.util.List;

/** Stand-in for the shop's member system: members' logins. */
public interface MemberLoginQueryService {

    List<MemberLoginVO> getByMemberId(Long memberId);

    List<MemberLoginVO> getByCond(MemberLoginQueryCondDTO cond);
}
