package com.ixdeto.member.cron;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the shop's member system: points of documents to add to (or take from) a member. */
public class MemberIntegralCron implements Serializable {

    private Long memberId;
    private String memberCode;
    private List<ReferenceIntegral> referenceIntegrals;
    private boolean success;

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

    public List<ReferenceIntegral> getReferenceIntegrals() {
        return referenceIntegrals;
    }

    public void setReferenceIntegrals(List<ReferenceIntegral> referenceIntegrals) {
        this.referenceIntegrals = referenceIntegrals;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
