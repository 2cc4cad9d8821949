/*
 * Mutable bean for one login of a member. It holds a LoginType, the login id and a separate union
 * id, plus the stored password value, a mobile code and the creation time. memberId points back to
 * the member the login belongs to.
 */
package com.ixdeto.pegasus.component.member.domain;

import com.ixdeto.support.enums.LoginType;

import java.util.Date;

/**
 * A way a member logs in: the login type and id (mobile, e-mail, or the WeChat union id), with its password hash.
 */
public class MemberLogin {
    private Long id;
    private Long memberId;
    private LoginType loginType;
    private String loginId;
    /**
     * Kept apart from loginId, so a login can be looked up by either one, as MemberLoginCondition
     * allows.
     */
    private String unionId;
    /**
     * Holds the password value as stored; this class neither hashes nor checks it.
     */
    private String passwd;
    private String mobileCode;
    private Date createTime;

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

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Puts passwd and mobileCode into the text, so these values appear wherever the object is
        // printed.
        return "MemberLogin [" + "id=" + id + ", " + "memberId=" + memberId + ", " + "loginType=" + loginType + ", " + "loginId=" + loginId + ", " + "unionId=" + unionId + ", " + "passwd=" + passwd + ", " + "mobileCode=" + mobileCode + ", " + "createTime=" + createTime + "]";
    }
}
