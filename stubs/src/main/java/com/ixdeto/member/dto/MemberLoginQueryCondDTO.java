package com.ixdeto.member.dto;

import java.io.Serializable;

/** Stand-in for the member system's login query. */
public class MemberLoginQueryCondDTO implements Serializable {

    private Long memberId;
    private String loginId;
    private Integer loginType;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }
}
