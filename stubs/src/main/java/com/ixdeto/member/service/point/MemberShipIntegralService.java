package com.ixdeto.member.service.point;

import com.ixdeto.member.cron.MemberCommonPointCron;
import com.ixdeto.member.cron.MemberIntegralCron;
import com.ixdeto.member.vo.point.MemberIntegralVO;

import java.util.List;

/** Stand-in for the shop's member system: members' points of documents. */
public interface MemberShipIntegralService {

    Boolean addMemberCommonPoint(MemberIntegralCron cron);

    MemberIntegralCron addMemberCommonPointNew(MemberIntegralCron cron);

    Boolean subtractionMemberCommonPoint(MemberIntegralCron cron);

    Boolean consumeMemberPoints(MemberCommonPointCron cron);

    List<MemberIntegralVO> findMemberIntegralsByMemberIdAndReferCode(Long memberId, String referenceCode, Integer pointType);
}
