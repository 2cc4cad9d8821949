/*
 * Carries the values for changing a member's profile: the member id plus contact details, social
 * accounts, avatar, birthday, integer codes for constellation, degree and title, district id,
 * profession and zip code. Every field is a wrapper or reference type that starts as null, so an
 * instance can carry any subset of values; the class itself sets no defaults and checks nothing.
 */
package com.ixdeto.pegasus.service.operation.channelvo;

import java.util.Date;

public class OpMemberUpdateVO {
    /**
     * memberId is a Long; compare it with equals, since == on Long values above 127 compares
     * distinct objects.
     */
    private Long memberId;
    private String weChat;
    private String weibo;
    private String address;
    private String email;
    private String avatar;
    /**
     * Stored by reference: the Date passed in is the one returned, so later changes to it show
     * through getBirthday.
     */
    private Date birthday;
    /**
     * Integer codes whose values this class does not check; reading an unset one into an int
     * throws NullPointerException.
     */
    private Integer constellation;
    private Integer degree;
    /**
     * Only a district id is held, with no province, city or district names, unlike
     * OpMemberAddressVO, which carries both names and ids.
     */
    private Long districtId;
    private String profession;
    private String mobile;
    private String nickName;
    private String phone;
    private Integer title;
    private String zipCode;

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public Long getDistrictId() {
        return districtId;
    }

    public void setDistrictId(Long districtId) {
        this.districtId = districtId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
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

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
