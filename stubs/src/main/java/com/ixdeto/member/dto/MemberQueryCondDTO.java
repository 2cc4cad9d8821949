/*
 * Carries member query filters (id, code, mobile, nickname, a birthday range, whether merged
 * members show) plus whatever BaseQueryCond adds.
 */
package com.ixdeto.member.dto;

import java.util.Date;

/** Stand-in for the shop's member system: a query of members. */
public class MemberQueryCondDTO extends com.ixdeto.common.BaseQueryCond {

    private Long id;
    private String code;
    private String mobile;
    private String nickName;
    private Date birthday;
    private Date birthdayEnd;
    private Boolean showAll;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Date getBirthdayEnd() {
        return birthdayEnd;
    }

    public void setBirthdayEnd(Date birthdayEnd) {
        this.birthdayEnd = birthdayEnd;
    }

    public Boolean getShowAll() {
        return showAll;
    }

    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
    }
}
