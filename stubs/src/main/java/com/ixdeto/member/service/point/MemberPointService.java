package com.ixdeto.member.service.point;

import com.ixdeto.member.cron.SaveMemberPointCron;
import com.ixdeto.member.vo.point.MemberPointVO;

import java.math.BigDecimal;

/** Stand-in for the shop's member system: members' points of orders. */
public interface MemberPointService {

    Boolean saveAddOrderPoint(SaveMemberPointCron cron);

    SaveMemberPointCron saveAddOrderPointNew(SaveMemberPointCron cron);

    Boolean doSubstractOrderPoint(SaveMemberPointCron cron);

    BigDecimal findTotalConsumptionAmountByCode(String memberCode);

    MemberPointVO getMemberPointVO(Long memberId, String memberCode);

    /** The points the member holds from one package (its reference code). */
    BigDecimal getPointsByPackageIds(Long memberId, String packageCode);
}
