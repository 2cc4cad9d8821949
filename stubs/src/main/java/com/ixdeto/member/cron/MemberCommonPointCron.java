package com.ixdeto.member.cron;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's member system: points a member spends. */
public class MemberCommonPointCron implements Serializable {

    private Long memberId;
    private String memberCode;
    private String referenceCode;
    private BigDecimal point;
    private Integer memberPointType;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public Integer getMemberPointType() {
        return memberPointType;
    }

    public void setMemberPointType(Integer memberPointType) {
        this.memberPointType = memberPointType;
    }
}
