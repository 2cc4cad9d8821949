/*
 * Carries three optional filter values, a member id, a member login id and an AccessWay, each set
 * independently through its setter. Any of them may be left null. toString prints all three on one
 * bracketed line, with unset fields shown as null.
 */
package com.ixdeto.pegasus.component.member.condition;

import com.ixdeto.pegasus.component.util.AccessWay;

public class MemberLoginHistoryCondition {
    /**
     * Boxed Long, so an unset id stays null instead of defaulting to 0.
     */
    private Long memberId;
    
    private Long memberLoginId;
    
    private AccessWay accessWay;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Long getMemberLoginId() {
        return memberLoginId;
    }

    public void setMemberLoginId(Long memberLoginId) {
        this.memberLoginId = memberLoginId;
    }

    public AccessWay getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(AccessWay accessWay) {
        this.accessWay = accessWay;
    }

    @Override
    public String toString() {
        return "MemberLoginHistoryCondition [memberId=" + memberId + ", memberLoginId=" + memberLoginId + ", accessWay=" + accessWay + "]";
    }


}
