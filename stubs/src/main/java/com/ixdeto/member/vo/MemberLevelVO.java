package com.ixdeto.member.vo;

import java.io.Serializable;

/** Stand-in for the shop's member system: the level of a member. */
public class MemberLevelVO implements Serializable {

    private Long memberId;
    private String memberCode;
    private Integer memberLevel;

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

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }
}
