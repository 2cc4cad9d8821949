/*
 * Collects the values for registering a member: email, phone and mobile, nickname, login id and
 * type, password, birthday and integer codes for gender, title and register source. Fields are set
 * and read as given; this class neither validates nor transforms any of them.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.util.Date;

public class OpMemberRegisterVO {
    private String email;
    /**
     * The Integer codes are not range-checked here, and an unset one reads as null rather than
     * zero.
     */
    private Integer gender;
    private String nickName;
    private String phone;
    private String mobile;
    private Integer registerSource;
    private Integer title;
    /**
     * The setter keeps the caller's Date object, so changing that object later with setTime also
     * changes what getBirthday returns.
     */
    private Date birthday;
    private String loginId;
    private Integer loginType;
    /**
     * getPassword returns exactly the string passed to setPassword.
     */
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(Integer registerSource) {
        this.registerSource = registerSource;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
