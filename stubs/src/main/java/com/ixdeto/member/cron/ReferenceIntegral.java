package com.ixdeto.member.cron;

import java.io.Serializable;
import java.math.BigDecimal;

/** Stand-in for the shop's member system: the points of one document (order, package). */
public class ReferenceIntegral implements Serializable {

    private String referenceCode;
    private BigDecimal points;
    private Integer memberPointType;

    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }

    public Integer getMemberPointType() {
        return memberPointType;
    }

    public void setMemberPointType(Integer memberPointType) {
        this.memberPointType = memberPointType;
    }
}
