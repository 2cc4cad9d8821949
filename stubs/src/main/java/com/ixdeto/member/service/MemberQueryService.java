/*
 * Declares ways to read members: singly, by lists, by conditions with paging, and their levels.
 */
package com.ixdeto.member.service;

import com.ixdeto.common.PageQueryResp;
import com.ixdeto.member.dto.MemberQueryCondDTO;
import com.ixdeto.member.vo.MemberLevelVO;
import com.ixdeto.member.vo.MemberVO;

import java.util.List;

/** Stand-in for the shop's member system: members, as the shop's member table holds them. */
public interface MemberQueryService {

    MemberVO getById(Long id);

    MemberVO getByCode(String code);

    MemberVO getAllByCode(String code);

    List<MemberVO> getByCodes(List<String> codes);

    List<MemberVO> getByCond(MemberQueryCondDTO cond);

    PageQueryResp<MemberVO> getPageByCond(MemberQueryCondDTO cond);

    List<MemberVO> getByBirthday(MemberQueryCondDTO cond);

    List<MemberVO> getByPhoneList(List<String> phones);

    List<MemberVO> getMemberByCellPhoneOrEmail(String phoneOrEmail);

    List<MemberVO> getMemberExpireThirtyDayList(int currentPage, int pageSize);

    List<MemberLevelVO> getMemberLevels();
}
