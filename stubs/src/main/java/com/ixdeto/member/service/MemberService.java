package com.ixdeto.member.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.member.vo.MemberVO;

/** Stand-in for the shop's member system: changes to members. */
public interface MemberService {

    ServiceResp<Object> modifyMember(MemberVO member);

    ServiceResp<Boolean> useBirthdayFlower(Long memberId);

    ServiceResp<Boolean> returnBirthdayFlower(Long memberId);
}
