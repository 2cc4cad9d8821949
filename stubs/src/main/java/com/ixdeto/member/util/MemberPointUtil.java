package com.ixdeto.member.util;

import com.ixdeto.member.cron.PackagesPoints;
import com.ixdeto.member.cron.SaveMemberPointCron;

import java.math.BigDecimal;
import java.util.List;

/** Stand-in for the shop's member system: builds point requests. */
public class MemberPointUtil {

    public static SaveMemberPointCron convertSaveMemberPointCronBean(Long memberId, String memberCode, String referenceCode, BigDecimal point, Integer pointType) {
        SaveMemberPointCron cron = new SaveMemberPointCron();
        cron.setMemberId(memberId);
        cron.setMemberCode(memberCode);
        cron.setReferenceCode(referenceCode);
        cron.setPoint(point);
        cron.setMemberPointType(pointType);
        return cron;
    }

    /** Points of several packages of the member, each under its package code. */
    public static SaveMemberPointCron convertSaveMemberPointCronBean(Long memberId, String memberCode, List<PackagesPoints> packagesPoints, Integer pointType) {
        SaveMemberPointCron cron = new SaveMemberPointCron();
        cron.setMemberId(memberId);
        cron.setMemberCode(memberCode);
        cron.setPackagesPoints(packagesPoints);
        cron.setMemberPointType(pointType);
        return cron;
    }
}
