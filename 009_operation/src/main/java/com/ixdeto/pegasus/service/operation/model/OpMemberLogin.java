/*
 * Mutable login row linking a login id, a union id and a password string to a member id, with a
 * type code saying which kind of login it is.
 */
package com.ixdeto.pegasus.service.operation.model;

public class OpMemberLogin {
    /**
     * loginType codes: 1 mobile, 2 email, 3 Weixin, 4 Weibo. Compare with equals, because both
     * sides are Integer objects and loginType may be null.
     */
    public static final Integer LOGIN_TYPE_EMAIL = 2;
    public static final Integer LOGIN_TYPE_MOBILE = 1;
    public static final Integer LOGIN_TYPE_WEIBO = 4;
    public static final Integer LOGIN_TYPE_WEIXIN = 3;

    private String passwd;
    private Integer loginType;
    private Long memberId;
    private String unionId;
    private String loginId;

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
