/*
 * Mirrors one member_login_history row: the member id, the id of the member_login row used, the
 * access way as a raw Integer and the login time. MemberLoginHistory has the same fields but types
 * accessWay as the AccessWay enum.
 */
package com.ixdeto.pegasus.component.member.model;

import java.util.Date;

/**
 * A row of member_login_history.
 */
public class MemberLoginHistoryEntity {
    private Long id;
    private Long memberId;
    private Long memberLoginId;
    private Integer accessWay;
    /**
     * getLoginTime returns this same mutable Date, so changing the returned object changes the
     * entity.
     */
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

    public Integer getAccessWay() {
        return accessWay;
    }

    public void setAccessWay(Integer accessWay) {
        this.accessWay = accessWay;
    }

    public Date getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Date loginTime) {
        this.loginTime = loginTime;
    }
}
