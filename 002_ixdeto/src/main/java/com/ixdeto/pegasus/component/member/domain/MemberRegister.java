/*
 * Gathers what a registration request supplies before any member or login row exists: login type
 * and login id, an optional union id, the password, the register source, a mobile code and a
 * download source. It has no id and no member link of its own, so it serves only as input. Its
 * login fields share names with MemberLoginEntity columns, except that the password there is named
 * passwd. Its source and mobile code fields share names with MemberEntity fields.
 */
package com.ixdeto.pegasus.component.member.domain;

import com.ixdeto.support.enums.LoginType;
import com.ixdeto.support.enums.RegisterSource;

/**
 * What a visitor registers with.
 */
public class MemberRegister {
    /**
     * An enum here, while MemberLoginEntity keeps loginType as an Integer, so copying across needs
     * an explicit conversion.
     */
    private LoginType loginType;
    private String loginId;
    private String unionId;
    private String password;
    /**
     * An enum here, while MemberEntity keeps registerSource as an Integer.
     */
    private RegisterSource registerSource;
    private String mobileCode;
    private String downloadSource;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public RegisterSource getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(RegisterSource registerSource) {
        this.registerSource = registerSource;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getDownloadSource() {
        return downloadSource;
    }

    public void setDownloadSource(String downloadSource) {
        this.downloadSource = downloadSource;
    }

    @Override
    public String toString() {
        return "MemberRegister [" + "loginType=" + loginType + ", " + "loginId=" + loginId + ", " + "unionId=" + unionId + ", " + "password=" + password + ", " + "registerSource=" + registerSource + ", " + "mobileCode=" + mobileCode + ", " + "downloadSource=" + downloadSource + "]";
    }
}
