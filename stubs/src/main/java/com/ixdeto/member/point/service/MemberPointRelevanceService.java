package com.ixdeto.member.point.service;

/** Stand-in for the shop's member system: the link of a member's points to the member. */
public interface MemberPointRelevanceService {

    void saveMemberPointRelevance(String memberCode, Long memberId);
}
