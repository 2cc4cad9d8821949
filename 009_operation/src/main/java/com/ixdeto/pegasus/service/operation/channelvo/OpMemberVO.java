/*
 * Holds a member's profile: identity and contact details, location, social accounts, points,
 * birthday discount data and login name, as plain fields with getters and setters. Every field is
 * a reference type, so any of them can be null when unset. The only getter with logic is
 * getMemberLevelDesc. It derives a display name by comparing memberLevel with the codes of
 * MemberLevelEnum and writes the result back into memberLevelDesc.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import com.ixdeto.common.enums.MemberLevelEnum;

import java.math.BigDecimal;
import java.util.Date;

public class OpMemberVO {
	private Long id;
	private String code;
	private Integer memberStatus;
	/**
	 * Numeric level code. getMemberLevelDesc compares it against five MemberLevelEnum codes:
	 * NORMAL, VIP, VIP2, VIP3 and VIP4.
	 */
	private Integer memberLevel;
	/**
	 * Written both by its setter and by getMemberLevelDesc, so the value read depends on which of
	 * the two ran last.
	 */
	private String memberLevelDesc;
	private String nickName;
	private Integer gender;
	/**
	 * phone, mobile and verifiedMobile are three independent fields, and no setter copies one into
	 * another.
	 */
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
    /**
     * Points are Double, so fractional balances are possible and sums can carry binary rounding,
     * unlike the BigDecimal expenseValid.
     */
    private Double  point;
    private Double historyPoint;
    private String verifiedMobile;
    //生日权益概念
    private Integer birthdayDiscountYear;
    //生日折扣金额
    private BigDecimal expenseValid;
    
    private String loginName;

    public String getAccountWechat() {
        return accountWechat;
    }

    public String getAccountWeibo() {
        return accountWeibo;
    }
    public String getAddress() {
        return address;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    /**
     * Date is mutable and the stored reference is returned, so a caller changing the returned
     * birthday changes this member; getRegisterTime behaves the same way.
     */
    public Date getBirthday() {
        return birthday;
    }
    public String getCity() {
        return city;
    }
    public String getCode() {
        return code;
    }
    public Integer getConstellation() {
        return constellation;
    }
    public Integer getDegree() {
        return degree;
    }
    public String getDistrict() {
        return district;
    }
    public String getEmail() {
        return email;
    }
    public Integer getGender() {
        return gender;
    }
    public Long getId() {
        return id;
    }
    public String getJob() {
        return job;
    }
    public Integer getMemberLevel() {
        return memberLevel;
    }
    public Integer getMemberStatus() {
        return memberStatus;
    }
    public Integer getMemberType() {
        return memberType;
    }
    public String getMobile() {
        return mobile;
    }
    public String getNickName() {
        return nickName;
    }
    public String getPhone() {
        return phone;
    }
    public String getProvince() {
        return province;
    }
    public Integer getRegisterSource() {
        return registerSource;
    }
    public Date getRegisterTime() {
        return registerTime;
    }
    public String getRemark() {
        return remark;
    }
    public Integer getTitle() {
        return title;
    }
    public String getZipCode() {
        return zipCode;
    }
    public void setAccountWechat(String accountWechat) {
        this.accountWechat = accountWechat;
    }
    public void setAccountWeibo(String accountWeibo) {
        this.accountWeibo = accountWeibo;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setConstellation(Integer constellation) {
        this.constellation = constellation;
    }
    public void setDegree(Integer degree) {
        this.degree = degree;
    }
    public void setDistrict(String district) {
        this.district = district;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setGender(Integer gender) {
        this.gender = gender;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setJob(String job) {
        this.job = job;
    }
    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }
    public void setMemberStatus(Integer memberStatus) {
        this.memberStatus = memberStatus;
    }
    public void setMemberType(Integer memberType) {
        this.memberType = memberType;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public void setProvince(String province) {
        this.province = province;
    }
    public void setRegisterSource(Integer registerSource) {
        this.registerSource = registerSource;
    }
    public void setRegisterTime(Date registerTime) {
        this.registerTime = registerTime;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setTitle(Integer title) {
        this.title = title;
    }
    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public Double getPoint() {
        return point;
    }
    public void setPoint(Double point) {
        this.point = point;
    }
    public Double getHistoryPoint() {
        return historyPoint;
    }
    public void setHistoryPoint(Double historyPoint) {
        this.historyPoint = historyPoint;
    }

	/**
	 * Checks the codes in the order NORMAL, VIP, VIP2, VIP3, VIP4 and stops at the first match. It
	 * overwrites memberLevelDesc with that enum's name before returning it.
	 */
	public String getMemberLevelDesc() {
		if (memberLevel == MemberLevelEnum.NORMAL.getCode()) {
			memberLevelDesc = MemberLevelEnum.NORMAL.getName();
		} else if (memberLevel == MemberLevelEnum.VIP.getCode()) {
			memberLevelDesc = MemberLevelEnum.VIP.getName();
		} else if (memberLevel == MemberLevelEnum.VIP2.getCode()) {
			memberLevelDesc = MemberLevelEnum.VIP2.getName();
		} else if (memberLevel == MemberLevelEnum.VIP3.getCode()) {
			memberLevelDesc = MemberLevelEnum.VIP3.getName();
		} else if (memberLevel == MemberLevelEnum.VIP4.getCode()) {
			memberLevelDesc = MemberLevelEnum.VIP4.getName();
		}
		// With no match, the field is left as it was. For example, if a call with level VIP stored
		// the VIP name and memberLevel is then set to a code outside the five, the VIP name is
		// still returned.
		return memberLevelDesc;
	}

	/**
	 * A value set here lasts only until getMemberLevelDesc next runs with a matching memberLevel,
	 * which replaces it.
	 */
	public void setMemberLevelDesc(String memberLevelDesc) {
		this.memberLevelDesc = memberLevelDesc;
	}
    public String getVerifiedMobile() {
        return verifiedMobile;
    }
    public void setVerifiedMobile(String verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public Integer getBirthdayDiscountYear() {
        return birthdayDiscountYear;
    }
    public void setBirthdayDiscountYear(Integer birthdayDiscountYear) {
        this.birthdayDiscountYear = birthdayDiscountYear;
    }
    public BigDecimal getExpenseValid() {
        return expenseValid;
    }
    public void setExpenseValid(BigDecimal expenseValid) {
        this.expenseValid = expenseValid;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
