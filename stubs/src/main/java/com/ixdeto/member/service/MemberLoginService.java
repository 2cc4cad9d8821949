package com.ixdeto.member.service;

import com.ixdeto.common.ServiceResp;
import com.ixdeto.member.vo.MemberLoginVO;

import java.util.List;

/** Stand-in for the shop's member system: changes to members' logins. */
public interface MemberLoginService {

    ServiceResp<Object> update(MemberLoginVO login);

    ServiceResp<Object> update(List<MemberLoginVO> logins);
}
