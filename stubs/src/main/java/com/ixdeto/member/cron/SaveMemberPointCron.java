package com.ixdeto.member.cron;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** Stand-in for the shop's member system: points of a document to save for a member. */
public class SaveMemberPointCron implements Serializable {

    private Long memberId;
    private String memberCode;
    private String referenceCode;
    private BigDecimal point;
    private Integer memberPointType;
    private boolean success;
    private List<PackagesPoints> packagesPoints;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<PackagesPoints> getPackagesPoints() {
        return packagesPoints;
    }

    public void setPackagesPoints(List<PackagesPoints> packagesPoints) {
        this.packagesPoints = packagesPoints;
    }
}
