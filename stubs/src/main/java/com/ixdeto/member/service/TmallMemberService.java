package com.ixdeto.member.service;

import com.ixdeto.member.vo.TmallMemberVO;

/** Stand-in for the shop's member system: the shop members bound to Tmall buyers. */
public interface TmallMemberService {

    TmallMemberVO queryBindByNick(String channelCode, String nick);
}
