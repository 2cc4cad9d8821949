package com.ixdeto.member.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/** Stand-in for the shop's member system: a member (the shop's member table) with the member system's own data. */
public class MemberVO implements Serializable {

    private Long id;
    private String code;
    private Integer memberStatus;
    private String mergeTo;
    private Integer memberLevel;
    private Integer startupLevel;
    private String nickName;
    private Integer gender;
    private String phone;
    private String mobile;
    private String email;
    private Integer registerSource;
    private Date registerTime;
    private String remark;
    private Date birthday;
    private String province;
    private String city;
    private String district;
    private Integer title;
    private String avatarUrl;
    private String accountWechat;
    private String accountWeibo;
    private String job;
    private Integer constellation;
    private Integer degree;
    private String address;
    private String zipCode;
    private Integer memberType;
    private BigDecimal point;
    private Double historyPoint;
    private BigDecimal levelPoint;
    private String verifiedMobile;
    private Date lastLoginTime;
    private Date lastLevelUpdateTime;
    private BigDecimal lastLevelUpdateConsumption;
    private String mobileCode;
    private Integer birthdayDiscountYear;
    private String channelCode;
    private String payPasswd;
    private Date birthdayAddTime;
    private Integer birthdayAddSource;
    private Integer birthdayFlowerYear;
    private BigDecimal bdayDiscountRatio;

    /** Whether today is in the member's birthday month. */
    public boolean isInBdayDiscountTime() {
        if (birthday == null) {
            return false;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bday = java.util.Calendar.getInstance();
        bday.setTime(birthday);
        return now.get(java.util.Calendar.MONTH) == bday.get(java.util.Calendar.MONTH);
    }

    /** Whether this year's birthday discount was used. */
    public boolean isBdayDiscountUsed() {
        return birthdayDiscountYear != null && birthdayDiscountYear == java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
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

    public Integer getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }

    public String getMergeTo() {
        return mergeTo;
    }

    public void setMergeTo(String mergeTo) {
        this.mergeTo = mergeTo;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public Integer getRegisterSource() {
        return registerSource;
    }

    public void setRegisterSource(Integer registerSource) {
        this.registerSource = registerSource;
    }

    public Date getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Integer getTitle() {
        return title;
    }

    public void setTitle(Integer title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Integer getMemberType() {
        return memberType;
    }

    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }

    public BigDecimal getPoint() {
        return point;
    }

    public void setPoint(BigDecimal point) {
        this.point = point;
    }

    public Double getHistoryPoint() {
        return historyPoint;
    }

    public void setHistoryPoint(Double historyPoint) {
        this.historyPoint = historyPoint;
    }

    public BigDecimal getLevelPoint() {
        return levelPoint;
    }

    public void setLevelPoint(BigDecimal levelPoint) {
        this.levelPoint = levelPoint;
    }

    public String getVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public Date getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(Date lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public Date getLastLevelUpdateTime() {
        return lastLevelUpdateTime;
    }

    public void setLastLevelUpdateTime(Date lastLevelUpdateTime) {
        this.lastLevelUpdateTime = lastLevelUpdateTime;
    }

    public BigDecimal getLastLevelUpdateConsumption() {
        return lastLevelUpdateConsumption;
    }

    public void setLastLevelUpdateConsumption(BigDecimal lastLevelUpdateConsumption) {
        this.lastLevelUpdateConsumption = lastLevelUpdateConsumption;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public Integer getBirthdayDiscountYear() {
        return birthdayDiscountYear;
    }

    public void setBirthdayDiscountYear(Integer birthdayDiscountYear) {
        this.birthdayDiscountYear = birthdayDiscountYear;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPayPasswd() {
        return payPasswd;
    }

    public void setPayPasswd(String payPasswd) {
        this.payPasswd = payPasswd;
    }

    public Date getBirthdayAddTime() {
        return birthdayAddTime;
    }

    public void setBirthdayAddTime(Date birthdayAddTime) {
        this.birthdayAddTime = birthdayAddTime;
    }

    public Integer getBirthdayAddSource() {
        return birthdayAddSource;
    }

    public void setBirthdayAddSource(Integer birthdayAddSource) {
        this.birthdayAddSource = birthdayAddSource;
    }

    public Integer getBirthdayFlowerYear() {
        return birthdayFlowerYear;
    }

    public void setBirthdayFlowerYear(Integer birthdayFlowerYear) {
        this.birthdayFlowerYear = birthdayFlowerYear;
    }

    public BigDecimal getBdayDiscountRatio() {
        return bdayDiscountRatio;
    }

    public void setBdayDiscountRatio(BigDecimal bdayDiscountRatio) {
        this.bdayDiscountRatio = bdayDiscountRatio;
    }
}
