/*
 * Mutable member profile: status, registration and login times, identifiers, level, contact
 * details, social account names, personal attributes and address fields, with integer constants
 * for the coded fields. Every field is a boxed type or reference, so an unset value reads as null.
 * The getters and setters copy nothing, so Date values are shared with the caller.
 */
package com.ixdeto.pegasus.service.operation.model;

import java.util.Date;

public class OpMember {
    /**
     * CONSTELLATION_UNKNOWN, DEGREE_OTHER and MEMBER_LEVEL_NORMAL all equal 0, so a 0 means
     * something different in each of constellation, degree and memberLevel and must be read per
     * field.
     */
    public static final Integer CONSTELLATION_UNKNOWN = 0;
    public static final Integer DEGREE_OTHER = 0;
    public static final Integer MEMBER_LEVEL_NORMAL = 0;
    /**
     * Status codes for memberStatus: 1 available, 0 unavailable. Compare with equals or
     * Objects.equals rather than ==, since both sides are Integer objects and memberStatus may be
     * null; Objects.equals(null, MEMBER_STATUS_AVAILABLE) is false.
     */
    public static final Integer MEMBER_STATUS_AVAILABLE = 1;
    public static final Integer MEMBER_STATUS_UNAVAILABLE = 0;
    /**
     * Codes for registerSource: 1 for Weixin and 2 for Weibo. They differ from the login type
     * codes in OpMemberLogin, where Weixin is 3 and Weibo is 4.
     */
    public static final Integer REGISTER_SOURCE_WEIBO = 2;
    public static final Integer REGISTER_SOURCE_WEIXIN = 1;

    /**
     * Holds one of the MEMBER_STATUS_ codes; the setter accepts any Integer, including values
     * other than 0 and 1.
     */
    private Integer memberStatus;
    private Date registerTime;
    private Date lastLoginTime;
    /**
     * id is a Long numeric identifier, while code is a separate String that OpMemberExample
     * matches exactly through andCodeEqualTo.
     */
    private Long id;
    private String code;
    private Integer memberLevel;
    private Integer startupLevel;
    private Long districtId;
    private String nickName;
    private Integer registerSource;
    /**
     * mobile and verifiedMobile are stored independently; setting one does not change the other.
     */
    private String mobile;
    private String email;
    private String verifiedMobile;
    private Integer gender;
    private String phone;
    /**
     * title is an Integer code here, unlike the String title in OpMemberAddress.
     */
    private Integer title;
    private Date birthday;
    private Integer constellation;
    private Integer degree;
    private String accountWechat;
    private String accountWeibo;
    private String address;
    private String avatarUrl;
    private String job;
    private String zipCode;
    /**
     * Plain Integer with no constants or checks here; it is null until set, so unboxing it for
     * arithmetic throws NullPointerException.
     */
    private Integer birthdayDiscountYear;

    public Integer getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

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

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public Integer getStartupLevel() {
        return startupLevel;
    }

    public void setStartupLevel(Integer startupLevel) {
        this.startupLevel = startupLevel;
    }

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(Integer registerSource) {
        this.registerSource = registerSource;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public Integer getConstellation() {
        return constellation;
    }

    public void setConstellation(Integer constellation) {
        this.constellation = constellation;
    }

    public Integer getDegree() {
        return degree;
    }

    public void setDegree(Integer degree) {
        this.degree = degree;
    }

    public String getAccountWechat() {
        return accountWechat;
    }

    public void setAccountWechat(String accountWechat) {
        this.accountWechat = accountWechat;
    }

    public String getAccountWeibo() {
        return accountWeibo;
    }

    public void setAccountWeibo(String accountWeibo) {
        this.accountWeibo = accountWeibo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Integer getBirthdayDiscountYear() {
        return birthdayDiscountYear;
    }

    public void setBirthdayDiscountYear(Integer birthdayDiscountYear) {
        this.birthdayDiscountYear = birthdayDiscountYear;
    }
}
