/*
 * Holds one login event as plain mutable state: which member logged in, which of that member's
 * login records was used, the access way, and the time. Every field starts null and changes only
 * through its setter, and toString prints all five fields in declaration order for log lines.
 */
package com.ixdeto.pegasus.component.member.domain;

import com.ixdeto.pegasus.component.util.AccessWay;

import java.util.Date;

/**
 * One login of a member, through one of its logins.
 */
public class MemberLoginHistory {
    private Long id;
    private Long memberId;
    private Long memberLoginId;
    /**
     * Typed as the AccessWay enum, while MemberLoginHistoryEntity stores accessWay as an Integer,
     * so moving between the two needs a conversion that this class does not do.
     */
    private AccessWay accessWay;
    private Date loginTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }

    @Override
    public String toString() {
        return "MemberLoginHistory [" + "id=" + id + ", " + "memberId=" + memberId + ", " + "memberLoginId=" + memberLoginId + ", " + "accessWay=" + accessWay + ", " + "loginTime=" + loginTime + "]";
    }
}
