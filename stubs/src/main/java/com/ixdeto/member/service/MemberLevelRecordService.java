package com.ixdeto.member.service;

import com.ixdeto.member.dto.MemberLevelRecordCondDTO;
import com.ixdeto.member.vo.MemberLevelRecordVO;

import java.util.List;

/** Stand-in for the shop's member system: members' levels, worked out from what they spent, and their changes. */
public interface MemberLevelRecordService {

    void calAllMemberLevel();

    int getCountByCond(MemberLevelRecordCondDTO cond);

    List<MemberLevelRecordVO> getByCond(MemberLevelRecordCondDTO cond);
}
